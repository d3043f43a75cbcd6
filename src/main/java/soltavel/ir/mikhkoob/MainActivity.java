/*
 * Shows an account header and a navigation drawer, builds the login and signup dialogs, and
 * uploads a new profile image from an activity result. The header shows the signed-in user's name
 * and round avatar, or a login prompt when the stored username is empty. updateAccountView runs on
 * every onStart and uses accountLabel and avatarView, which nothing here assigns, so both must be
 * set before onStart.
 */
package soltavel.ir.mikhkoob;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;

    /**
     * Static, so it holds only the most recently shown login or signup dialog, shared by every
     * instance.
     */
    public static AlertDialog dialog;

    public ImageView avatarView, iconView;

    public TextView accountLabel;

    /**
     * Replaced on each showLoginDialog or showSignupDialog call with a client built on that call's
     * context.
     */
    public ApiClient client;

    public boolean homeIsCurrent = true;

    /**
     * Stores the uploaded image on the current user and persists that user. It then refreshes the
     * header so it shows the saved state.
     */
    void saveAvatar(String image) {
        App.currentUser.setImage(image);
        App.saveUserInfo(App.currentUser);
        updateAccountView();
    }

    /**
     * Saves the bitmap into the shared MediaStore images collection under the title "Title" and
     * returns the URI that insertImage reports. This gives a bitmap a row whose file path can be
     * read back.
     */
    public Uri bitmapToUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resolves a MediaStore content URI to the file path in its DATA column, taken from the first
     * row of the query, or null when it has none.
     */
    public String getPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
        cursor.close();
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored.
        if (resultCode == RESULT_OK) {
            String picturePath = null;
            // Request 203 brings an image URI in data.getData(), which App.getRealPathFromUri
            // resolves to a file path.
            if (requestCode == 203) {
                Uri selectedImage = data.getData();
                picturePath = App.getRealPathFromUri(selectedImage, MainActivity.this);
            } else if (requestCode == 204) {
                // Request 204 brings a Bitmap under the "data" extra with no file behind it, so it
                // is saved to MediaStore first and its path is read back.
                Bundle extras = data.getExtras();
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                Uri selectedImage = bitmapToUri(getApplicationContext(), imageBitmap);
                picturePath = getPathFromUri(selectedImage);
            }
            // Any other request code, or a URI with no path, leaves picturePath null and stops
            // here.
            if (picturePath == null)
                return;
            File file = new File(picturePath);
            String path = file.getPath();
            String name = file.getName();
            // The extension keeps its dot, so "photo.jpg" gives ".jpg"; a name with no dot is
            // taken whole. The switch is case-sensitive, so ".JPG" goes to the default branch.
            String ext = name.substring(Math.max(0, name.lastIndexOf(".")), name.length());
            switch (ext) {
                case ".jpg":
                case ".png":
                    try {
                        Toast.makeText(MainActivity.this, "در حال آپلود عکس ...", Toast.LENGTH_SHORT).show();
                        ImageUploader.upload(path, "image/*", name, new ResultCallback(this));
                    } catch (Exception e) {
                        Logger.logError("printStackTrace()", Logger.stackTraceOf(e));
                    }
                    break;
                // Anything else, such as ".jpeg" or ".gif", is refused with a toast asking for an
                // image.
                default:
                    Toast.makeText(MainActivity.this, "فقط عکس برای پروفایل انتخاب کنید!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new ApiClient(this);
    }

    /**
     * Running on every start lets a login or logout made on another screen show up on return,
     * since the user lives in App.currentUser.
     */
    protected void onStart() {
        super.onStart();
        updateAccountView();
    }

    /**
     * An empty username means signed out: the label shows the login/signup prompt and the avatar
     * shows the built-in account icon. Otherwise the label shows the name and Glide loads the
     * user's image cropped to a circle.
     */
    public void updateAccountView() {
        if (!App.currentUser.getUsername().equals("")) {
            accountLabel.setText(App.currentUser.getUsername());
            RequestBuilder<Drawable> request = Glide.with(MainActivity.this).load(App.currentUser.getImage());
            request.apply(RequestOptions.circleCropTransform());
            request.into(avatarView);
        } else {
            accountLabel.setText("ورود | ثبت نام");
            avatarView.setImageResource(R.drawable.ic_account_box_black_24dp);
        }
    }

    /**
     * The context must be an Activity, since its layout inflater builds the view. After a toast
     * asking for English letters, it wires signup to LogoutClickListener and submit to
     * SubmitClickListener with both fields. It then shows a cancelable dialog with a transparent
     * window.
     */
    public void showLoginDialog(final Context context) {
        Toast.makeText(context, "لطفا از حروف انگلیسی استفاده کنید", Toast.LENGTH_SHORT).show();
        client = new ApiClient(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.login_dialog, null);
        builder.setView(view);
        final EditText usernameTxt = (EditText) view.findViewById(R.id.et_username),
                passwordTxt = (EditText) view.findViewById(R.id.et_password);
        Button submitBtn = (Button) view.findViewById(R.id.btn_submit),
                signupBtn = (Button) view.findViewById(R.id.btn_signup);
        signupBtn.setOnClickListener(new LogoutClickListener(this, context));
        submitBtn.setOnClickListener(new SubmitClickListener(this, usernameTxt, passwordTxt, submitBtn, context));
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Follows the same steps with signup_dialog. The phone field is filled from App.getCellphone
     * and disabled so it cannot be edited, and RegisterClickListener gets the username, password
     * and phone fields.
     */
    public void showSignupDialog(final Context context) {
        Toast.makeText(context, "لطفا از حروف انگلیسی استفاده کنید", Toast.LENGTH_SHORT).show();
        client = new ApiClient(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.signup_dialog, null);
        builder.setView(view);
        EditText username = (EditText) view.findViewById(R.id.et_username), phone = (EditText) view.findViewById(R.id.et_phone), passwd = (EditText) view.findViewById(R.id.et_password);
        Button submit = (Button) view.findViewById(R.id.btn_submit);
        phone.setText(App.getCellphone());
        phone.setEnabled(false);
        submit.setOnClickListener(new RegisterClickListener(this, username, passwd, phone, submit, context));
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Whatever the item, the drawer found by R.id.drawer_layout is closed from its end edge and
     * true is returned, so unknown ids also count as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            if (!homeIsCurrent) {
                Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and drops the
                // activities above it instead of starting another one.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeIntent);
            }
        } else if (id == R.id.nav_cat1 || id == R.id.nav_cat2 || id == R.id.nav_cat3 || id == R.id.nav_cat4) {
            // Categories open ListActivity with type 0 and a Persian category name as the tag;
            // ListRefreshListener and ListNextPageListener both turn type 0 into a search by tag.
            Intent i = new Intent(MainActivity.this, ListActivity.class);
            String tag = "";
            i.putExtra("type", 0);
            switch (id) {
                case R.id.nav_cat1:
                    tag = "ورزش هوایی";
                    break;
                case R.id.nav_cat2:
                    tag = "ورزش زمینی";
                    break;
                case R.id.nav_cat3:
                    tag = "ورزش زمستانی";
                    break;
                case R.id.nav_cat4:
                    tag = "ورزش آبی";
                    break;
            }
            i.putExtra("tag", tag);
            startActivity(i);
        } else if (id == R.id.nav_profile) {
            // Profile opens only when someone is signed in; otherwise a toast asks the user to log
            // in first.
            if (App.currentUser.getUsername().equals(""))
                Toast.makeText(MainActivity.this, "لطفا ابتدا وارد شوید", Toast.LENGTH_SHORT).show();
            else
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
        } else if (id == R.id.nav_cancel) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setTitle("لغو اشتراک");
            dlg.setMessage(App.cancelText);
            dlg.setNegativeButton("برمیگردم", new CancelDialogListener(this));
            dlg.setNeutralButton("لغو اشتراک", new ConfirmPurchaseListener(this));
            AlertDialog dialog = dlg.create();
            dialog.show();
            // getButton returns the buttons only once the dialog is shown, so the colours are set
            // after show(): green for going back and red for cancelling.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GREEN);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.RED);
        } else if (id == R.id.nav_contact) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setTitle("تماس با ما");
            dlg.setMessage(App.contactText);
            DialogInterface.OnClickListener listener = new CloseDialogListener(this);
            dlg.setPositiveButton("تایید", listener);
            dlg.create().show();
        } else if (id == R.id.nav_about) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setTitle("درباره ما");
            dlg.setMessage(App.aboutText);
            DialogInterface.OnClickListener listener = new DismissDialogListener(this);
            dlg.setPositiveButton("تایید", listener);
            dlg.create().show();
        } else if (id == R.id.nav_exit) {
            Toast.makeText(MainActivity.this, "از حساب کاربری خارج شدید", Toast.LENGTH_SHORT).show();
            App.clearUserInfo();
            updateAccountView();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.END);
        return true;
    }

    /**
     * Gives the avatar, account label and drawer icon their click handlers and refreshes the
     * header; all three views must be assigned first.
     */
    public void bindListeners() {
        avatarView.setOnClickListener(new NoOpClickListener(this));
        accountLabel.setOnClickListener(new LoginRequiredListener(this));
        iconView.setOnClickListener(new DrawerToggleListener(this));
        updateAccountView();
    }


}
