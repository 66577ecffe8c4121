package protocol;

/**
 * The head of a data frame as read from the channel: which camera sent it, when the device sent
 * it and when this side read it, plus a label and description for logging.
 */
public class BasicHead {
    public int cameraId;
    public long sendTime;
    public long receiveTime;
    public String label;
    public String description;

    public BasicHead(int cameraId, long sendTime, long receiveTime, String label, String description) {
        this.cameraId = cameraId;
        this.sendTime = sendTime;
        this.receiveTime = receiveTime;
        this.label = label;
        this.description = description;
    }

    @Override
    public String toString() {
        return label + " " + description;
    }
}
