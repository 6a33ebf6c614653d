/*
 * Bundles three strings given to the constructor, each with a plain getter and setter.
 */
package pk.meltatec.models;

public class DriverCallModel {
    /**
     * There are no Gson annotations here, so any JSON conversion uses the field names as keys.
     */
    private String driveCNIC;
    private String rickshaw_reg_no;
    private String rickshaw_device_id;

    /**
     * Stores the arguments as given, including null.
     */
    public DriverCallModel(String driveCNIC, String rickshaw_reg_no, String rickshaw_device_id) {
        this.driveCNIC = driveCNIC;
        this.rickshaw_reg_no = rickshaw_reg_no;
        this.rickshaw_device_id = rickshaw_device_id;
    }

    public String getDriveCNIC() {
        return driveCNIC;
    }

    public String getRickshaw_device_id() {
        return rickshaw_device_id;
    }

    public String getRickshaw_reg_no() {
        return rickshaw_reg_no;
    }

    public void setDriveCNIC(String driveCNIC) {
        this.driveCNIC = driveCNIC;
    }

    public void setRickshaw_device_id(String rickshaw_device_id) {
        this.rickshaw_device_id = rickshaw_device_id;
    }

    public void setRickshaw_reg_no(String rickshaw_reg_no) {
        this.rickshaw_reg_no = rickshaw_reg_no;
    }
}
