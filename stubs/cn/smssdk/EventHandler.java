// Stand-in for MobTech SMSSDK's EventHandler: receives the result of each SMSSDK request.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
