/*
 * One advertisement from a reply: the picture address that WelComeActivity loads, and a link.
 */
package yq.cq.batteryshare.service.entity;

public class AdverMain {

    private String pictures;
    private String acLink;

    public String getPictures() {
        return pictures;
    }

    public String getAcLink() {
        return acLink;
    }
}
