package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * Benefits area: the benefits menu, the payslips by year and the medicard (BenefitsListActivity,
 * BenefitsPayslipsListActivity, MediCardActivity). Seed key "benefits": {menu: {title, items:
 * [names]}, payslips: [{user_id, year, month (1-12), file, text}], medicards: [{user_id, name, file,
 * text}]}. Each file is a small PDF made at start from its text and served over http; an
 * empty file name gives an empty link.
 */
public class BenefitsEndpoints implements Endpoints {
    private static BenefitsEndpoints instance;

    private BackendStub backend;
    private JsonObject menu = new JsonObject();
    /**
     * The payslips and medicards of the seed, each with its "link" added.
     */
    public final List<JsonObject> payslips = new ArrayList<>();
    public final List<JsonObject> medicards = new ArrayList<>();

    public static BenefitsEndpoints get() {
        return instance;
    }

    @Override
    public void register(BackendStub backend) {
        this.backend = backend;
        instance = this;
        JsonElement seed = backend.getData().seed("benefits");
        if (seed != null) {
            JsonObject tree = seed.getAsJsonObject();
            menu = tree.getAsJsonObject("menu");
            for (JsonElement payslip : tree.getAsJsonArray("payslips"))
                payslips.add(withFile(payslip.getAsJsonObject()));
            for (JsonElement medicard : tree.getAsJsonArray("medicards"))
                medicards.add(withFile(medicard.getAsJsonObject()));
        }
        backend.add("GET", "api/benefits_menu_list", this::menu);
        backend.add("POST", "api/employee_payslip_list", this::payslips);
        backend.add("GET", "api/employee_medicard_list", this::medicards);
    }

    /**
     * {} -> {status, menu_array:[{title, menu_list:[{name}]}]}
     */
    private synchronized JsonObject menu(Request request) {
        JsonArray items = new JsonArray();
        for (JsonElement name : menu.getAsJsonArray("items")) {
            JsonObject item = new JsonObject();
            item.addProperty("name", name.getAsString());
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", menu.get("title").getAsString());
        group.add("menu_list", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("menu_array", groups);
        return reply;
    }

    /**
     * {year:"yyyy"} -> {status, response:{date_of_join, data:[{display, link}]}}: one row per month
     * of that year from the joining month to the current month; a month without a payslip has
     * link "". Years outside joining year..current year give no rows.
     */
    private synchronized JsonObject payslips(Request request) throws BackendError {
        User user = request.getUser();
        int year;
        try {
            year = Integer.parseInt(request.getString("year"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new BackendError(400, "Choose a year.");
        }
        String join = user.dateOfJoining == null ? "2020-01-01" : user.dateOfJoining;
        int joinYear = Integer.parseInt(join.substring(0, 4));
        int joinMonth = Integer.parseInt(join.substring(5, 7));
        Calendar now = Calendar.getInstance();
        int first = year == joinYear ? joinMonth : 1;
        int last = year == now.get(Calendar.YEAR) ? now.get(Calendar.MONTH) + 1 : 12;
        JsonArray data = new JsonArray();
        if (year >= joinYear && year <= now.get(Calendar.YEAR)) {
            String[] months = new DateFormatSymbols(Locale.ENGLISH).getMonths();
            for (int month = first; month <= last; month++) {
                String link = "";
                for (JsonObject payslip : payslips) {
                    if (payslip.get("user_id").getAsInt() == user.id && payslip.get("year").getAsInt() == year
                            && payslip.get("month").getAsInt() == month)
                        link = payslip.get("link").getAsString();
                }
                JsonObject row = new JsonObject();
                row.addProperty("display", months[month - 1]);
                row.addProperty("link", link);
                data.add(row);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("date_of_join", join);
        response.add("data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    /**
     * {} -> {status, response:{data:[{name, link}]}}: the caller's medicards.
     */
    private synchronized JsonObject medicards(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject medicard : medicards) {
            if (medicard.get("user_id").getAsInt() != request.getUser().id)
                continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", medicard.get("name").getAsString());
            row.addProperty("link", medicard.get("link").getAsString());
            data.add(row);
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("response", response);
        return reply;
    }

    private JsonObject withFile(JsonObject entry) {
        JsonObject copy = entry.deepCopy();
        if (copy.get("file").getAsString().isEmpty()) {
            copy.addProperty("link", "");
            return copy;
        }
        try {
            copy.addProperty("link", backend.writeFile(copy.get("file").getAsString(), pdf(copy.get("text").getAsString())));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    /**
     * A one-page PDF that shows the text.
     */
    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 50 780 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
