package stub.backend;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * A company of the seed data. Its name is the first path segment of every request; logo and
 * mobileLogo are names of files that the stand-in serves (placeholders made at start).
 * Field names are the seed's keys in camel case (company_name = companyName).
 */
public class Company {
    public String name;
    public String companyName;
    public String logo;
    public String mobileLogo;
    public String loginType;
}
