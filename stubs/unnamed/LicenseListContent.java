// Stand-in for the Compose content of the open-source licences screen (play-services-oss-licenses
// is not served here), built from plain views: it lists the libraries named in
// res/raw/third_party_license_metadata (lines "offset:length name") and shows a library's text,
// read from res/raw/third_party_licenses at that offset, when it is tapped.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obriria.freewifipassword.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LicenseListContent {
    public final String title;
    public final boolean hasLicenses;

    public LicenseListContent(String title, boolean hasLicenses, int kind) {
        this.title = title;
        this.hasLicenses = hasLicenses;
    }

    public View createView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.license_list_content, null, false);
        if (title != null) {
            ((TextView) root.findViewById(R.id.license_title)).setText(title);
        }
        if (!hasLicenses) {
            root.findViewById(R.id.license_empty).setVisibility(View.VISIBLE);
            return root;
        }
        byte[] texts = readRaw(context, R.raw.third_party_licenses);
        List<String> names = new ArrayList<>();
        List<String> bodies = new ArrayList<>();
        for (String line : new String(readRaw(context, R.raw.third_party_license_metadata),
                StandardCharsets.UTF_8).split("\n")) {
            int colon = line.indexOf(':');
            int space = line.indexOf(' ');
            if (colon < 0 || space < colon) {
                continue;
            }
            int offset = Integer.parseInt(line.substring(0, colon));
            int length = Integer.parseInt(line.substring(colon + 1, space));
            names.add(line.substring(space + 1));
            bodies.add(new String(texts, offset, length, StandardCharsets.UTF_8));
        }
        ListView list = root.findViewById(R.id.license_list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(context)
                .setTitle(names.get(position))
                .setMessage(bodies.get(position))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        return root;
    }

    private static byte[] readRaw(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
