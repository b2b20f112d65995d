/*
 * Runs one login attempt off the UI thread and acts on its outcome. onPreExecute copies the
 * trimmed form fields and the chosen id type onto the activity, doInBackground hands them to
 * LibraryClient.login, and onPostExecute closes the loading dialog before reading the result
 * string. On the success value it saves the credentials encrypted through the activity's
 * preferences editor and opens LibraryMyselfFragmentAty; otherwise it shows a toast and writes one
 * encrypted value back.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.library.config.LibraryConfig;
import cn.renvarel.infoplatform.scnu.schtool.library.net.LibraryClient;

final class LibraryLoginTask extends AsyncTask {
    final LibraryLoginAty activity;

    private LibraryLoginTask(LibraryLoginAty libraryLoginAty) {
        super();
        activity = libraryLoginAty;
    }

    LibraryLoginTask(LibraryLoginAty libraryLoginAty, byte dummy) {
        this(libraryLoginAty);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        new LibraryClient();
        // order expected by login: number, password, captcha, id type
        return LibraryClient.login(new String[] {activity.userNo, activity.password,
                activity.checkCode, activity.idType});
    }

    @Override
    protected final void onPostExecute(Object result) {
        String result1 = (String) result;
        super.onPostExecute(result1);
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        // This is compared with the value login returns when the server answers with a location
        // header.
        if (result1.equals("")) {
            activity.preferencesEditor.putString(
                    "",
                    activity.crypto.encrypt(activity.userNo));
            activity.preferencesEditor.putString(
                    "",
                    activity.crypto.encrypt(activity.password));
            activity.preferencesEditor.putString("",
                    activity.crypto.encrypt(""));
            activity.preferencesEditor.putString(
                    "",
                    activity.crypto.encrypt(activity.savePwdBox
                            .isChecked() + ""));
            activity.preferencesEditor.commit();
            Intent intent = new Intent(activity,LibraryMyselfFragmentAty.class);
            activity.startActivity(intent);
            // Finishing removes the login screen from the back stack, so Back from the next screen
            // does not return here.
            activity.finish();
        } else {
            if (result1.equals("")) {
                Toast.makeText(activity, "", 0).show();
            } else if (result1.equals("")) {
                Toast.makeText(activity,
                        "",
                        0).show();
            } else
                Toast.makeText(activity,
                        "", 0)
                        .show();
            activity.preferencesEditor.putString("",
                    activity.crypto.encrypt(""));
            activity.preferencesEditor.commit();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.userNo = activity.userNoEdit.getText()
                .toString().trim();
        activity.password = activity.passwordEdit
                .getText().toString().trim();
        activity.checkCode = activity.checkCodeEdit
                .getText().toString().trim();
        // The spinner position indexes LibraryConfig.certTypeKeys directly, so the spinner entries
        // must stay in the array's order; position 1, for example, sends bar_no.
        activity.idType = LibraryConfig.certTypeKeys[activity.idTypeSpinner
                .getSelectedItemPosition()];
    }
}
