// Stand-in for the camera SDK's PtzController (SDK not served): a plain stand-in of the pan/tilt device.
package com.camera.ptz;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each move it is asked for, e.g. "up device=7 channel=1 speed=1 first=1", keeping the
 * last MAX_COMMANDS, and reports success (0).
 */
public class PtzController {

    public static final int MAX_COMMANDS = 100;

    public final List<String> commands = new ArrayList<>();

    public int moveUp(long deviceId, int channel, int speed, int first) {
        return move("up", deviceId, channel, speed, first);
    }

    public int moveDown(long deviceId, int channel, int speed, int first) {
        return move("down", deviceId, channel, speed, first);
    }

    public int moveLeft(long deviceId, int channel, int speed, int first) {
        return move("left", deviceId, channel, speed, first);
    }

    public int moveRight(long deviceId, int channel, int speed, int first) {
        return move("right", deviceId, channel, speed, first);
    }

    private synchronized int move(String direction, long deviceId, int channel, int speed, int first) {
        if (commands.size() == MAX_COMMANDS) {
            commands.remove(0);
        }
        commands.add(direction + " device=" + deviceId + " channel=" + channel + " speed=" + speed + " first=" + first);
        return 0;
    }
}
