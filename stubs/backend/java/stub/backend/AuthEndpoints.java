package stub.backend;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Auth area: choosing the company (CompanyLoginActivity).
 */
public class AuthEndpoints implements Endpoints {

    @Override
    public void register(BackendStub backend) {
        backend.addPublic("POST", "api/register", this::registerCompany);
    }

    /**
     * {name} -> CompanyResult {status, domain, company_name, logo, mobile_logo, login_type}.
     * domain is the company's base URL, which the app then uses for every call. An unknown name
     * gets status false with a message; a missing one a 400.
     */
    private JsonObject registerCompany(Request request) throws BackendError {
        String name = request.getString("name");
        if (name == null || name.isEmpty())
            throw new BackendError(400, "Enter the company name.");
        BackendStub backend = request.getBackend();
        Company company = backend.getData().company(name);
        JsonObject reply = new JsonObject();
        if (company == null) {
            reply.addProperty("status", false);
            reply.addProperty("message", "No company is registered as \"" + name + "\".");
            return reply;
        }
        reply.addProperty("status", true);
        reply.addProperty("domain", backend.baseUrl(company.name));
        reply.addProperty("company_name", company.companyName);
        reply.addProperty("logo", backend.fileUrl(company.logo));
        reply.addProperty("mobile_logo", backend.fileUrl(company.mobileLogo));
        reply.addProperty("login_type", company.loginType);
        return reply;
    }
}
