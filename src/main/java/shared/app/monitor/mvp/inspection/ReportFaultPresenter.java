/*
 * Sends a fault report. report first reads each picture file through read and base64-encodes it,
 * then builds the request body as an ordered map. It posts the body as "reportFault" through a
 * BasePresenter made for this one call. The view hears onReportStart first, then onReportSuccess
 * or onReportFailed with a message.
 */
package shared.app.monitor.mvp.inspection;

import android.content.Context;
import android.util.Base64;

import com.garbemex.monitoring.protocols.BasePresenter;
import com.garbemex.monitoring.protocols.ProtocolException;
import com.garbemex.monitoring.protocols.ProtocolRequest;
import com.garbemex.monitoring.protocols.bean.other.PickPicBean;
import com.garbemex.monitoring.protocols.bean.response.InspectionListResponse;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.core.framework.app.AppDelegate;

/**
 * Sends a fault report with its pictures through the queue of the application the given context
 * belongs to; the requests are tagged with the view.
 */
public class ReportFaultPresenter {

    public final ReportFaultView view;

    public ReportFaultPresenter(ReportFaultView view) {
        this.view = view;
    }

    /**
     * Each picture goes as the base64 of its file; a file that cannot be read fails the report
     * before anything is sent.
     */
    public void report(Context context, Number userId, String address, String factoryId, String reportTime,
                       String description, List<PickPicBean> pictures) {
        view.onReportStart();
        List<String> encoded = new ArrayList<>();
        try {
            // Pictures are encoded in list order, so the "pictures" array keeps the order of the
            // given list; an empty list sends an empty array.
            for (PickPicBean picture : pictures) {
                // NO_WRAP leaves out line breaks, so each picture becomes a single unbroken base64
                // string.
                encoded.add(Base64.encodeToString(read(picture.getPath()), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            view.onReportFailed(e.getMessage());
            // Returning here means a picture that cannot be read stops the report before any
            // request exists.
            return;
        }
        // LinkedHashMap keeps the keys in the order they are put below.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("userId", userId);
        body.put("address", address);
        body.put("factoryId", factoryId);
        body.put("reportTime", reportTime);
        body.put("description", description);
        body.put("pictures", encoded);
        // The cast requires the context's application to be an AppDelegate; if it is not, a
        // ClassCastException is thrown after onReportStart has already reached the view.
        new BasePresenter((AppDelegate) context.getApplicationContext(), view).post("reportFault", body,
                InspectionListResponse.ListsBean.class, new ProtocolRequest.Callback<InspectionListResponse.ListsBean>() {
            @Override
            public void onSuccess(InspectionListResponse.ListsBean data, String cookie) {
                view.onReportSuccess();
            }

            @Override
            public void onFailure(ProtocolException e) {
                view.onReportFailed(e.getMessage());
            }
        });
    }

    /**
     * Reads the whole file into memory through an 8192-byte buffer. A null path throws an
     * IOException itself, so report turns it into onReportFailed("No picture file") just as it
     * does for an unreadable file.
     */
    public static byte[] read(String path) throws IOException {
        if (path == null) {
            throw new IOException("No picture file");
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
