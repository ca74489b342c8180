package stub.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * A user of the seed data, kept in memory and changed by the handlers. Field names are the seed's
 * keys in camel case (team_leader_id = teamLeaderId). teamLeaderId is the id of the user who leads
 * this one (null for none). The "0"/"1" flags are strings, as the app compares them. details:
 * the person's designation, branch, brand, lob and city, read by every area through
 * BackendData.detail.
 */
public class User {
    public int id;
    public String company;
    public String empId;
    public String email;
    public String password;
    public String firstName;
    public String lastName;
    public String contactNo;
    public String role;
    public Integer teamLeaderId;
    public boolean needOtp;
    public String setPassword;
    public String setProfile;
    public String dateOfBirth;
    public String dateOfJoining;
    public Map<String, String> details = new HashMap<>();
}
