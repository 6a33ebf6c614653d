package pk.meltatec.models.InstitutesModel;

import y5.c_2;

/**
 * Top-level institute reply. success and errCode are kept as text, and the list sits inside
 * response.
 */
public class RestInstitute {

    @c_2("response")
    private Institutes response;

    @c_2("success")
    private String success;

    @c_2("errCode")
    private String errCode;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public Institutes getResponse() {
        return response;
    }

    public void setResponse(Institutes response) {
        this.response = response;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
