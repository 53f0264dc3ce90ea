// Stand-in for ShareSDK (cn.sharesdk): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The share sheet, plainly: a list of the custom entries the app added, then "其他应用", which
 * sends the title, text and url through the system share chooser. The social platforms of the
 * real service are not part of this build.
 */
public class OnekeyShare {

    private final HashMap<String, String> params = new HashMap<>();

    private final List<String> customerLabels = new ArrayList<>();

    private final List<View.OnClickListener> customerListeners = new ArrayList<>();

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setFilePath(String filePath) {
        params.put("filePath", filePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.put("venueDescription", venueDescription);
    }

    /** The plain sheet has one look, shown as a dialog, and never shares silently. */
    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    public void setSilent(boolean silent) {
    }

    /** No platform sign-in happens here. */
    public void disableSSOWhenAuthorize() {
    }

    /** Adds an entry to the sheet; the logos are not drawn, the label is. */
    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        customerLabels.add(label);
        customerListeners.add(listener);
    }

    public void show(final Context context) {
        final String[] items = new String[customerLabels.size() + 1];
        customerLabels.toArray(items);
        items[items.length - 1] = "其他应用";
        new AlertDialog.Builder(context)
                .setTitle(params.get("title"))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < customerListeners.size()) {
                            customerListeners.get(which).onClick(null);
                        } else {
                            shareWithSystem(context);
                        }
                    }
                })
                .show();
    }

    private void shareWithSystem(Context context) {
        String text = params.get("text");
        String url = params.get("url");
        if (url != null) {
            text = text == null ? url : text + "\n" + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.get("title"));
        send.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, params.get("title")));
    }
}
