// Stand-in for Mob SMSSDK's EventHandler: receives the SMSSDK events.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
