/* Stand-in for the device vendor's native P2P tunnel library (libPalalsV2P2PTunnel_2.0.2.so) behind P2PTunnelAgent.
 * No P2P network: every device is this machine. Connect reports CONNECTING, then CONNECTED with a new session id
 * for a device id of 1..32 letters, digits and '-' (e.g. FBV-000123-ABCDEF); any other id (e.g. "bad id" or
 * "dev_1") is refused: CONNECTING, then DISCONNECTED with ERROR_PPPP_DID_FORMAT (-40001). PortMapping listens on
 * 127.0.0.1:localPort and joins each accepted connection to 127.0.0.1:remotePort in a thread, reporting LISTENING,
 * then SUCCESS once the remote side has answered. Disconnect reports DISCONNECTING and DISCONNECTED
 * (ERROR_PPPP_USER_ABORT_CONNECT, -40008) and closes the session's listeners and connections (CLOSED).
 * Errors returned: -1 not initialised, -2 initialised twice, -5 empty device id, -11 unknown session,
 * -18 local port busy, -40004 too many sessions. */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <unistd.h>
#include <poll.h>
#include <netinet/in.h>
#include <arpa/inet.h>
#include <sys/socket.h>

#define MAX_SESSIONS 16
#define MAX_FDS 64

/* state and error codes of FenbeVelConstant */
enum { CONNECTING = 1, CONNECTED = 2, DISCONNECTING = 3, DISCONNECTED = 4 };
enum { MAP_LISTENING = 1, MAP_ACCEPT_FAILED = 2, MAP_SUCCESS = 3, MAP_CLOSED = 6 };
enum { ERR_NOT_INITIALIZED = -1, ERR_ALREADY_INITIALIZED = -2, ERR_INVALID_PARAMETER = -5,
       ERR_INVALID_SESSION_HANDLE = -11, ERR_PORT_BIND_FAILED = -18, ERR_DID_FORMAT = -40001,
       ERR_MAX_CONNECT = -40004, ERR_USER_ABORT_CONNECT = -40008 };

typedef struct { int id; char did[64]; int fds[MAX_FDS]; } session_t;   /* id 0: free slot; fds: -1 free */
typedef struct { int sid, fd, local_port, remote_port; char did[64]; } job_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static session_t sessions[MAX_SESSIONS];
static int initialized = 0, next_id = 1;
static JavaVM *jvm;
static jclass agent_class;
static jmethodID tunnel_cb, map_cb;

/* Calls a static callback of P2PTunnelAgent, attaching this thread to the JVM when it is a native one. */
static JNIEnv *attach(int *attached) {
    JNIEnv *env;
    *attached = (*jvm)->GetEnv(jvm, (void **) &env, JNI_VERSION_1_6) != JNI_OK;
    if (*attached) (*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL);
    return env;
}

static void done(JNIEnv *env, int attached) {
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
    if (attached) (*jvm)->DetachCurrentThread(jvm);
}

static void report_tunnel(const char *did, int sid, int state, int err) {
    int attached;
    JNIEnv *env = attach(&attached);
    jstring s = (*env)->NewStringUTF(env, did);
    (*env)->CallStaticVoidMethod(env, agent_class, tunnel_cb, s, sid, state, err);
    (*env)->DeleteLocalRef(env, s);
    done(env, attached);
}

static void report_map(int sid, int local_port, int remote_port, int state) {
    int attached;
    JNIEnv *env = attach(&attached);
    (*env)->CallStaticVoidMethod(env, agent_class, map_cb, sid, local_port, remote_port, state);
    done(env, attached);
}

/* Callers hold the lock. */
static session_t *find(int sid) {
    for (int i = 0; i < MAX_SESSIONS; i++) if (sid > 0 && sessions[i].id == sid) return &sessions[i];
    return NULL;
}

static int track(int sid, int fd) {
    session_t *s = find(sid);
    for (int i = 0; s && i < MAX_FDS; i++) if (s->fds[i] < 0) { s->fds[i] = fd; return 1; }
    return 0;
}

static void untrack_close(int sid, int fd) {
    pthread_mutex_lock(&lock);
    session_t *s = find(sid);
    for (int i = 0; s && i < MAX_FDS; i++) if (s->fds[i] == fd) s->fds[i] = -1;
    close(fd);
    pthread_mutex_unlock(&lock);
}

/* Wakes every thread blocked on the session's sockets (they close them) and frees the slot. */
static void close_session(session_t *s) {
    for (int i = 0; i < MAX_FDS; i++) if (s->fds[i] >= 0) shutdown(s->fds[i], SHUT_RDWR);
    s->id = 0;
}

static void start(void *(*fn)(void *), job_t *job) {
    pthread_t t;
    pthread_create(&t, NULL, fn, job);
    pthread_detach(t);
}

static int valid_did(const char *did) {
    size_t n = strlen(did);
    for (size_t i = 0; i < n; i++) if (!isalnum((unsigned char) did[i]) && did[i] != '-') return 0;
    return n > 0 && n <= 32;
}

static void *connect_thread(void *arg) {
    job_t *job = arg;
    report_tunnel(job->did, job->sid, CONNECTING, 0);
    if (valid_did(job->did)) {
        report_tunnel(job->did, job->sid, CONNECTED, 0);
    } else {
        pthread_mutex_lock(&lock);
        session_t *s = find(job->sid);
        if (s) close_session(s);
        pthread_mutex_unlock(&lock);
        report_tunnel(job->did, job->sid, DISCONNECTED, ERR_DID_FORMAT);
    }
    free(job);
    return NULL;
}

/* Joins one accepted connection to 127.0.0.1:remote_port until either side closes. */
static void *forward_thread(void *arg) {
    job_t *job = arg;
    int remote = socket(AF_INET, SOCK_STREAM, 0), answered = 0;
    struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(job->remote_port) };
    a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    pthread_mutex_lock(&lock);
    int tracked = track(job->sid, remote);
    pthread_mutex_unlock(&lock);
    if (tracked && connect(remote, (struct sockaddr *) &a, sizeof a) == 0) {
        struct pollfd p[2] = { { job->fd, POLLIN, 0 }, { remote, POLLIN, 0 } };
        char buf[16384];
        while (poll(p, 2, -1) > 0) {
            int from = (p[0].revents ? 0 : 1);
            ssize_t n = read(p[from].fd, buf, sizeof buf);
            if (n <= 0 || send(p[1 - from].fd, buf, n, MSG_NOSIGNAL) != n) break;
            if (from == 1 && !answered++) report_map(job->sid, job->local_port, job->remote_port, MAP_SUCCESS);
        }
    }
    untrack_close(job->sid, remote);
    untrack_close(job->sid, job->fd);
    free(job);
    return NULL;
}

static void *listen_thread(void *arg) {
    job_t *job = arg;
    report_map(job->sid, job->local_port, job->remote_port, MAP_LISTENING);
    for (;;) {
        int fd = accept(job->fd, NULL, NULL);
        pthread_mutex_lock(&lock);
        int open = find(job->sid) != NULL, tracked = fd >= 0 && open && track(job->sid, fd);
        pthread_mutex_unlock(&lock);
        if (fd < 0) {
            report_map(job->sid, job->local_port, job->remote_port, open ? MAP_ACCEPT_FAILED : MAP_CLOSED);
            break;
        }
        if (!tracked) { close(fd); continue; }
        job_t *conn = malloc(sizeof *conn);
        *conn = *job;
        conn->fd = fd;
        start(forward_thread, conn);
    }
    untrack_close(job->sid, job->fd);
    free(job);
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_fenbevel_p2p_P2PTunnelAgent_P2PTunnelAgent_1Version(JNIEnv *env, jobject thiz) {
    return 0x02000200;   /* 2.0.2.0 */
}

JNIEXPORT jint JNICALL Java_com_fenbevel_p2p_P2PTunnelAgent_P2PTunnelAgent_1Initialize(JNIEnv *env, jobject thiz, jstring host) {
    pthread_mutex_lock(&lock);
    int ret = initialized ? ERR_ALREADY_INITIALIZED : 0;
    if (!initialized) {
        /* The class is kept from this call: a native thread's FindClass would not see the app's class loader. */
        (*env)->GetJavaVM(env, &jvm);
        if (agent_class) (*env)->DeleteGlobalRef(env, agent_class);
        agent_class = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, thiz));
        tunnel_cb = (*env)->GetStaticMethodID(env, agent_class, "P2PTunnelStateCallback", "(Ljava/lang/String;III)V");
        map_cb = (*env)->GetStaticMethodID(env, agent_class, "PortMapStateCallback", "(IIII)V");
        initialized = 1;
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_fenbevel_p2p_P2PTunnelAgent_P2PTunnelAgent_1Connect(JNIEnv *env, jobject thiz,
        jstring did, jstring user, jstring password, jstring aes_key) {
    const char *d = did ? (*env)->GetStringUTFChars(env, did, NULL) : NULL;
    int ret = ERR_MAX_CONNECT;
    pthread_mutex_lock(&lock);
    if (!initialized) ret = ERR_NOT_INITIALIZED;
    else if (!d || !*d) ret = ERR_INVALID_PARAMETER;
    else for (int i = 0; i < MAX_SESSIONS; i++) if (!sessions[i].id) {
        session_t *s = &sessions[i];
        s->id = next_id++;
        strncpy(s->did, d, sizeof s->did - 1);
        s->did[sizeof s->did - 1] = 0;
        memset(s->fds, -1, sizeof s->fds);
        job_t *job = calloc(1, sizeof *job);
        job->sid = s->id;
        strcpy(job->did, s->did);
        start(connect_thread, job);
        ret = 0;
        break;
    }
    pthread_mutex_unlock(&lock);
    if (d) (*env)->ReleaseStringUTFChars(env, did, d);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_fenbevel_p2p_P2PTunnelAgent_P2PTunnelAgent_1PortMapping(JNIEnv *env, jobject thiz,
        jint sid, jint local_port, jint remote_port) {
    pthread_mutex_lock(&lock);
    session_t *s = initialized ? find(sid) : NULL;
    int ret = !initialized ? ERR_NOT_INITIALIZED : !s ? ERR_INVALID_SESSION_HANDLE : 0;
    if (s) {
        int fd = socket(AF_INET, SOCK_STREAM, 0), on = 1;
        struct sockaddr_in a = { .sin_family = AF_INET, .sin_port = htons(local_port) };
        a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
        setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &on, sizeof on);
        if (bind(fd, (struct sockaddr *) &a, sizeof a) != 0 || listen(fd, 8) != 0 || !track(sid, fd)) {
            close(fd);
            ret = ERR_PORT_BIND_FAILED;
        } else {
            job_t *job = calloc(1, sizeof *job);
            *job = (job_t) { sid, fd, local_port, remote_port };
            start(listen_thread, job);
        }
    }
    pthread_mutex_unlock(&lock);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_fenbevel_p2p_P2PTunnelAgent_P2PTunnelAgent_1Disconnect(JNIEnv *env, jobject thiz, jint sid) {
    char did[64];
    pthread_mutex_lock(&lock);
    session_t *s = initialized ? find(sid) : NULL;
    int ret = !initialized ? ERR_NOT_INITIALIZED : !s ? ERR_INVALID_SESSION_HANDLE : 0;
    if (s) {
        strcpy(did, s->did);
        close_session(s);
    }
    pthread_mutex_unlock(&lock);
    if (ret == 0) {
        report_tunnel(did, sid, DISCONNECTING, 0);
        report_tunnel(did, sid, DISCONNECTED, ERR_USER_ABORT_CONNECT);
    }
    return ret;
}

JNIEXPORT jint JNICALL Java_com_fenbevel_p2p_P2PTunnelAgent_P2PTunnelAgent_1DeInitialize(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    int ret = initialized ? 0 : ERR_NOT_INITIALIZED;
    for (int i = 0; i < MAX_SESSIONS; i++) if (sessions[i].id) close_session(&sessions[i]);
    initialized = 0;
    pthread_mutex_unlock(&lock);
    return ret;
}
