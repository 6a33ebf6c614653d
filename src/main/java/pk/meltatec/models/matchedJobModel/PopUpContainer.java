/*
 * Groups two PopUp objects, read from the "intimation" and "pa" keys of the "pop_up" object in
 * Data. Either getter returns null when its key is absent.
 */
package pk.meltatec.models.matchedJobModel;

import pk.meltatec.models.JobDetailModel.PopUp;

import com.google.gson.annotations.SerializedName;

public class PopUpContainer {
    @SerializedName("intimation")
    private PopUp intimation;

    public void setIntimation(PopUp intimation) {
        this.intimation = intimation;
    }

    public PopUp getIntimation() {

        return intimation;
    }

    @SerializedName("pa")
    private PopUp pa;

    public void setPa(PopUp pa) {
        this.pa = pa;
    }

    public PopUp getPa() {
        return pa;
    }
}
