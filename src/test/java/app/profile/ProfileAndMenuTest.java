/*
 * Each test launches the main activity, takes the gameplay scene from the scene manager, and
 * drives it by tapping registered areas through TableWalk, reading private fields by name to check
 * what each tap did. start() must run first in each test, because it fills both fields and closes
 * the language popup. The hosting test binds the MQTT service and runs a config server for the
 * whole walk, and its finally block closes both the session and the server whether or not an
 * assertion fails. The avatar tests reach the crop screen through openGallery, then hand it
 * gallery results through Robolectric shadows and check the avatar in AppPreferences and on the
 * seat's and editor's sprites.
 */
package app.profile;

import static app.network.NetworkManagerTest.bindMqttService;
import static com.solsalia.cardgame29.TableWalk.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.solsalia.cardgame29.TableWalk.await;

import android.content.ClipboardManager;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import com.solsalia.cardgame29.AppProcessRunner;
import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.Start;
import com.solsalia.cardgame29.TableWalk;
import com.solsalia.cardgame29.controller.MainControllerActivity;
import com.solsalia.cardgame29.multiplayer.MultiplayerManager;
import com.solsalia.imagepicker.CropUtilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.cards.Seat;
import app.core.AppContext;
import app.event.Event;
import app.event.EventManager;
import app.event.EventType;
import app.game.presenter.GamePlayScene;
import app.game.session.SceneManager;
import app.multiplayer.GameSession;
import app.multiplayer.MultiplayerController;
import app.prefs.AppPreferences;
import imagepicker.ImagePicker;
import app.ui.popup.BasePopup;
import app.ui.popup.TableElement;
import app.scene.SceneType;
import upconfig.UpConfigServer;

/** The menu's game-code and invite buttons, and the profile editor's avatar, as a player reaches them on the started table. */
@RunWith(AppProcessRunner.class)
public class ProfileAndMenuTest {

    /**
     * Set by start(); every tap, field lookup and visible-item check below reads from this
     * activity and its gameplay scene.
     */
    private MainControllerActivity activity;
    private GamePlayScene table;

    /**
     * Must be called before anything touches the activity or table, since both fields stay null
     * until it runs.
     */
    private void start() throws Exception {
        // No view frames: the text boxes bring their fields to the front on every layout pass.
        ShadowChoreographer.setPaused(true);
        activity = Start.launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainControllerActivity.class));
        table = (GamePlayScene) SceneManager.getInstance(activity).getScene(SceneType.GamePlay);
        TableWalk.tap(table, R.id.popup_ok_btn); // the first run's language popup
    }

    @Test
    public void whileHostingTheMenuCopiesTheGameCodeAndItsShareButtonsShareTheInvite() throws Exception {
        // Bound before start(), so the service is in place before the app is launched and the
        // multiplayer game is requested.
        bindMqttService();
        UpConfigServer server = new UpConfigServer(8029, "tcp://127.0.0.1:1883");
        try {
            start();
            EventManager.getInstance().publish(EventType.MULTI_PLAYER_NEW_GAME);
            GameSession game = MultiplayerController.getInstance(activity).getSessionData();
            // Hosting begins asynchronously after the event, so the test polls until the session
            // reports it before reading the game code.
            await(() -> game.isHosting());
            Start.idle(1000);
            // The comparisons below, both against the clipboard and inside the share text, expect
            // the upper-case form of the session's code.
            String code = game.getGameCode().toUpperCase();

            // The code box copies the shown code and says so.
            TableWalk.tap(table, R.id.gamecode_copy_btn);
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // The assertion message is the list of visible items, so a failure shows what was on
            // screen instead of the copied-code message.
            assertTrue(Start.visibleItems(activity).toString(), Start.visibleItems(activity).contains(activity.getString(R.string.game_code_copied)));

            // Each share button asks for the invite, whose link and code go out through the chooser, WhatsApp's only to WhatsApp.
            List<Event> invites = record(EventType.INVITE_FRIEND, false);
            // Both buttons must produce a chooser wrapping an ACTION_SEND whose text holds the
            // invite URI and the upper-case code.
            for (int button : new int[]{R.id.invite_mp_friend_btn, R.id.whatsapp_share_btn}) {
                TableWalk.tap(table, button);
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertEquals(activity.getString(R.string.multiplayer_invite_share, game.inviteUri.toString(), code), share.getStringExtra(Intent.EXTRA_TEXT));
                // Only the second button pins the share to one package; the general invite leaves
                // the package null so the chooser offers every app.
                assertEquals(button == R.id.whatsapp_share_btn ? "com.whatsapp" : null, share.getPackage());
            }
            // Each tap publishes one INVITE_FRIEND event, so two buttons give exactly two.
            assertEquals(2, invites.size());
        } finally {
            // Runs even on failure, so the hosted session and the server do not outlive the test.
            MultiplayerManager.getInstance().startGame();
            server.stop();
        }
    }

    @Test
    public void theProfileEditorSetsSouthsAvatarFromTheAvatarPopupOrFromAPhotoPickedAndCropped() throws Exception {
        start();
        // Tapping the root of South's seat opens the profile editor popup.
        TableWalk.tap(table, (ka.c_2) ((TableElement) TableWalk.field(table, "southPlayer")).getRoot());
        BasePopup editor = (BasePopup) TableWalk.field(table, "userProfileEditPopup");
        assertTrue(editor.isShowing());
        Object component = TableWalk.field(editor, "profileEditor");

        // Change avatar opens the avatar popup over the editor; a chosen icon becomes the seat's avatar.
        TableWalk.tap(table, (ka.c_2) TableWalk.field(component, "changeAvatarButton"));
        BasePopup avatars = (BasePopup) TableWalk.field(table, "avatarPopup");
        assertTrue(avatars.isShowing());
        // Picks 5 unless South already has 5, then 6, so the tap always changes the index; for
        // example, a stored 5 gives 6.
        int chosen = AppPreferences.peekInstance().getAvatarIndex(Seat.South) == 5 ? 6 : 5;
        // The icon list is indexed by avatar number, so the tapped icon's position is the expected
        // new avatar index.
        TableWalk.tap(table, (ka.c_2) ((List<?>) TableWalk.field(avatars, "avatarIcons")).get(chosen));
        assertFalse(avatars.isShowing());
        assertEquals(chosen, AppPreferences.peekInstance().getAvatarIndex(Seat.South));
        // Choosing a drawn icon turns the photo avatar off for the seat.
        assertFalse(AppPreferences.peekInstance().getRealAvatarEnabled(Seat.South));
        assertEquals(chosen, ((na.c_2) TableWalk.field(TableWalk.field(table, "southPlayer"), "avatarIcon")).getTileIndex());
        assertEquals(chosen, ((na.c_2) TableWalk.field(component, "avatarSprite")).getTileIndex());
        assertTrue(editor.isShowing());
        // Closing the avatar popup leaves the editor and its text box on screen.
        assertNotNull(TableWalk.visibleEditText((ViewGroup) activity.findViewById(R.id.rootId)));

        // Upload opens the crop screen, which opens the gallery: left without a photo, it says so and the avatar stays.
        CropUtilActivity picker = openGallery(component);
        // The cancelled result goes back with the same gallery intent the crop screen started, as
        // a real return would carry.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Start.idle(1000);
        assertTrue(Start.visibleItems(activity).toString(), Start.visibleItems(activity).contains(activity.getString(R.string.image_error)));
        assertFalse(AppPreferences.peekInstance().getRealAvatarEnabled(Seat.South));

        // Picked there, the photo comes back cropped to a square and becomes the seat's avatar.
        picker = openGallery(component);
        // The crop screen's request is a chooser; its wrapped intent is the image pick that the
        // next assertions check.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent pick = gallery.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×30 PNG is served at the content URI, so the crop screen decodes a non-square image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        // After the pick, the crop screen finishes and starts a second crop screen, which is built
        // next so it can save the avatar.
        assertTrue(picker.isFinishing());
        Intent cropIntent = shadowOf(picker).getNextStartedActivity();
        Robolectric.buildActivity(CropUtilActivity.class, cropIntent).setup();
        Start.idle(1000);

        File avatar = new File(AppContext.getAvatarFilePath(Seat.South));
        assertTrue(avatar.exists());
        Bitmap saved = BitmapFactory.decodeFile(avatar.getPath());
        // The 40×30 photo is cropped to a square on its shorter side, so both sides come out at
        // 30.
        assertEquals(30, saved.getWidth());
        assertEquals(30, saved.getHeight());
        assertTrue(AppPreferences.peekInstance().getRealAvatarEnabled(Seat.South));
        // Both the seat's avatar image and the editor's must exist and be shown once the photo is
        // saved.
        for (Object avatarImage : new Object[]{TableWalk.field(TableWalk.field(table, "southPlayer"), "avatarImage"), TableWalk.field(component, "avatarImage")}) {
            assertNotNull(avatarImage);
            assertTrue(TableWalk.shown((ga.b_2) avatarImage));
        }

        // The store the upload hands the picker reads each settings-prompt flag back as it was set.
        ImagePicker.flagStore.setFirstFlag(true);
        // The first flag reads back the value just set, and the second keeps false.
        assertTrue(ImagePicker.flagStore.getFirstFlag());
        assertFalse(ImagePicker.flagStore.getSecondFlag());
    }

    @Test
    public void aPickedPhotoThatCannotBeReadShowsTheImageErrorAndTheAvatarStays() throws Exception {
        start();
        TableWalk.tap(table, (ka.c_2) ((TableElement) TableWalk.field(table, "southPlayer")).getRoot());
        Object component = TableWalk.field(TableWalk.field(table, "userProfileEditPopup"), "profileEditor");

        // The gallery hands back a photo whose reading fails part way.
        CropUtilActivity picker = openGallery(component);
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/8");
        // Every read throws, so decoding fails at its first attempt to read the stream.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("read failed");
            }
        });
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        Start.idle(1000);

        // The failed read shows the same image error as a cancelled pick, and the photo avatar
        // stays off.
        assertTrue(Start.visibleItems(activity).toString(), Start.visibleItems(activity).contains(activity.getString(R.string.image_error)));
        assertFalse(AppPreferences.peekInstance().getRealAvatarEnabled(Seat.South));
    }

    /**
     * The editor component must be the one held in the profile popup; the assertion checks that
     * upload started CropUtilActivity before building it.
     */
    private CropUtilActivity openGallery(Object profileEditor) throws ReflectiveOperationException {
        TableWalk.tap(table, (ka.c_2) TableWalk.field(profileEditor, "uploadButton"));
        Intent cropStart = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropUtilActivity.class.getName(), cropStart.getComponent().getClassName());
        // setup() runs the crop screen up to resumed, during which it starts the gallery request
        // that callers take from its shadow.
        return Robolectric.buildActivity(CropUtilActivity.class, cropStart).setup().get();
    }
}
