package au.com.welvavan.evie.messaging;

/**
 * The profile that a message thread is with
 */
public class MessageRecipient {

    private String publicProfileId;

    public String getPublicProfileId() {
        return publicProfileId;
    }

    public void setPublicProfileId(String publicProfileId) {
        this.publicProfileId = publicProfileId;
    }
}
