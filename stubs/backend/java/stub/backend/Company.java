package stub.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * A company of the seed data. Its name is the first path segment of every request; logo and
 * mobileLogo are names of files that the stand-in serves (placeholders made at start).
 * Field names are the seed's keys in camel case (company_name = companyName). latestVersionCode:
 * the app's newest version code; defaults: the details of a person who has none of their own.
 */
public class Company {
    public String name;
    public String companyName;
    public String logo;
    public String mobileLogo;
    public String loginType;
    public int latestVersionCode;
    public Map<String, String> defaults = new HashMap<>();
}
