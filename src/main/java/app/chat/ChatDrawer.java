/*
 * Singleton that builds the chat panel inside the slide-out drawer run by DrawerController, keeps
 * the list of text messages drawn by a ChatMessageAdapter, and counts unread messages. attach()
 * needs DrawerController.init to have run; it inflates the closed badge view and the chat layout,
 * wires the scroll, go-down and send handlers, and registers itself as the drawer's state
 * listener. reset() clears all of this so attach() can build it again. Sent messages are added
 * locally and then handed to the MessageSentListener, while incoming ones go through addMessage,
 * which raises either the closed-drawer badge or the in-drawer unseen counter.
 */
package app.chat;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessage;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessageType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.crypto.AnalyticsLogger;
import app.game.GameUtils;
import app.graphics.SoundManager;

import app.core.AppContext;

import y6.SoundEffect;

public class ChatDrawer implements DrawerController.DrawerStateListener {
    /**
     * The adapter gets this same list, so adding here and calling notifyDataSetChanged is how a
     * new row appears; only TEXT messages are ever added.
     */
    private ArrayList messages = new ArrayList();
    private boolean initialized;
    /**
     * True while the drawer is collapsed (set by attach, reset and onCollapsed) and false once
     * onExpanded runs; addMessage uses it to choose which counter to raise.
     */
    private boolean atBottom;
    private TextView badgeView;
    private TextView unseenView;
    private TextView titleView;
    private TextView inputView;
    private FrameLayout goDownButton;
    private RecyclerView recyclerView;
    private MessageSentListener listener;
    private ChatMessageAdapter adapter;
    private final static ChatDrawer INSTANCE = new ChatDrawer();
    /**
     * Static, so the decoded bitmap outlives reset() and is shared by every later attach().
     */
    private static Bitmap background = null;
    /**
     * One counter serves both the closed-drawer badge and the in-drawer unseen badge; it returns
     * to 0 on expand, on collapse, on reset and when the go-down button is hidden.
     */
    int unseenCount;

    private ChatDrawer() {
    }

    public interface MessageSentListener {
        public void onMessageSent(ChatMessage message);
    }

    /**
     * Decodes the asset only once and caches it; if opening fails the IOException is swallowed,
     * null is returned, and the next call tries again.
     */
    public static Bitmap loadBackground(Context context) {
        AssetManager assets = context.getAssets();
        if (background == null) {
            try (InputStream in = assets.open("gfx/medium/bg_chat_1.png")) {
                background = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
            }
        }
        return background;
    }

    public static ChatDrawer getInstance() {
        return INSTANCE;
    }

    private boolean isTextMessage(ChatMessage message) {
        return message.chatMessageType == ChatMessageType.TEXT;
    }

    @Override
    public void onExpanded() {
        titleView.setText(GameUtils.getString(R.string.chat_title));
        inputView.setHint(GameUtils.getString(R.string.chat_editTextHint));
        badgeView.setVisibility(View.INVISIBLE);
        atBottom=false;
        // Opening the drawer counts every message as seen, so the counter restarts for the
        // in-drawer unseen badge.
        unseenCount=0;
        recyclerView.e1(messages.size()-1);
        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.ChatDrawerOpened);
    }

    @Override
    public void onCollapsed() {
        atBottom = true;
        unseenCount = 0;
    }

    /**
     * isMe true marks a message the local user just sent, which never raises a counter. Non-TEXT
     * messages are dropped, and so is everything that arrives before attach() has created the
     * adapter. Example: with the drawer collapsed, three incoming messages give a badge reading 3
     * and three sounds.
     */
    public void addMessage(ChatMessage message,boolean isMe) {
        if (isTextMessage(message)) {
            if (adapter == null) return;
            messages.add(message);
            adapter.notifyDataSetChanged();
            if(!isMe && atBottom){
                badgeView.setVisibility(View.VISIBLE);
                unseenCount++;
                badgeView.setText(""+unseenCount);
                SoundManager.getInstance().playSound(SoundEffect.INCOMING_CHAT);
            }else if(!isMe && !atBottom){
                LinearLayoutManager linearLayoutManager=(LinearLayoutManager)recyclerView.getLayoutManager();
                int lastMessageIndex=linearLayoutManager.X()-1;
                int currentTopMessageIndex=linearLayoutManager.W1();
                // The go-down button and unseen count appear only while currentTopMessageIndex
                // differs from lastMessageIndex.
                if(currentTopMessageIndex!=lastMessageIndex) {
                    goDownButton.setVisibility(View.VISIBLE);
                    unseenView.setVisibility(View.VISIBLE);
                    unseenCount++;
                    unseenView.setText(""+unseenCount);
                }
            }
        }

    }
    /**
     * Returns the singleton to its pre-attach state: views, adapter and listener are dropped,
     * initialized becomes false, and the drawer is reset too, so the next attach() inflates
     * everything afresh.
     */
    public void reset(){
        messages.clear();
        adapter=null;
        listener=null;
        atBottom=true;
        unseenCount=0;
        initialized=false;
        badgeView=null;
        titleView=null;
        inputView=null;
        goDownButton=null;
        unseenView=null;
        recyclerView=null;
        DrawerController.getInstance().reset();
    }

    /**
     * The initialized flag makes repeat calls do nothing until reset() runs. DrawerController.init
     * must come first, since setClosedView and addContent use the views it looked up.
     */
    public void attach() {

        if (initialized) return;

        FrameLayout view = (FrameLayout) AppContext.getActivity().getLayoutInflater().inflate(R.layout.drawer_with_badge, null);
        badgeView=(TextView)view.findViewById(R.id.chat_badge);
        badgeView.setVisibility(View.INVISIBLE);
        // The integer resource is a y offset in design-resolution units, which setClosedView
        // scales to the root view's real height.
        DrawerController.getInstance().setClosedView(view, GameUtils.getIntegerRes(R.integer.drawer_y));
        LinearLayout chat_layout = (LinearLayout) AppContext.getActivity().getLayoutInflater().inflate(R.layout.chat_layout, null);
        LinearLayout parent = (LinearLayout) chat_layout.findViewById(R.id.chat_parent);
        parent.setBackground(new BitmapDrawable(AppContext.getActivity().getResources(), loadBackground(AppContext.getActivity())));
        DrawerController.getInstance().addContent(chat_layout);

        goDownButton = (FrameLayout) chat_layout.findViewById(R.id.go_down);
        goDownButton.setVisibility(View.INVISIBLE);
        unseenView = (TextView) chat_layout.findViewById(R.id.unseen_badge);
        unseenView.setVisibility(View.INVISIBLE);
        titleView = (TextView) chat_layout.findViewById(R.id.chat_title);
        inputView = (TextView) chat_layout.findViewById(R.id.sendEditText);

        ImageView openedImage = new ImageView(AppContext.getActivity());
        openedImage.setImageResource(R.drawable.collapse);
        DrawerController.getInstance().setOpenedView(openedImage);
        recyclerView = (RecyclerView) chat_layout.findViewById(R.id.recyclerView);

        chat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing,swallow touches to keep things behind from getting input
            }
        });
        // Each scroll compares the two indices: equal hides the go-down button and clears the
        // unseen count, unequal shows the button.
        recyclerView.j(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearLayoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
                int lastMessageIndex=linearLayoutManager.X()-1;
                int currentTopMessageIndex=linearLayoutManager.W1();
                if(currentTopMessageIndex==lastMessageIndex){
                    setScrollButtonVisible(false);
                }else{
                    setScrollButtonVisible(true);
                }
            }
        });
        goDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setScrollButtonVisible(false);
                recyclerView.e1(messages.size()-1);
            }
        });

        // The adapter gets this object and the shared message list, not a copy.
        adapter = new ChatMessageAdapter(AppContext.getActivity(), messages, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getActivity()));
        recyclerView.setAdapter(adapter);
        LinearLayout rootView=chat_layout;
        final EditText sendEditText = (EditText) rootView.findViewById(R.id.sendEditText);
        View sendButton = rootView.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = sendEditText.getText().toString();
                // Empty input is ignored, so nothing is shown, sent or logged.
                if (!TextUtils.isEmpty(message)) {

                    // getBytes uses the platform default charset, and ChatMessageAdapter decodes
                    // with new String(bytes), which uses the same default, so the text survives
                    // the round trip.
                    ChatMessage chatMessage = new ChatMessage(message.getBytes(), ChatMessageType.TEXT);
                    chatMessage.isSelf = true;
                    chatMessage.currentTimeInnMillis = System.currentTimeMillis();
                    // Added with isMe true so the user's own message never counts as unseen.
                    addMessage(chatMessage,true);
                    recyclerView.e1(messages.size()-1);

                    InputMethodManager inputManager = (InputMethodManager)
                            AppContext.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(AppContext.getActivity().findViewById(R.id.rootId).getWindowToken(),
                            0);

                    sendEditText.setText("");
                    // setListener must have been called before the first send, because listener is
                    // dereferenced here without a check.
                    listener.onMessageSent(chatMessage);
                    AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.GameEvent.ChatSent);
                }
            }
        });


        // Registering as listener also makes DrawerController subscribe to overlay touches, so
        // tapping outside an open drawer closes it.
        DrawerController.getInstance().setStateListener(this);
        atBottom = true;
        initialized = true;
    }

    public void setListener(MessageSentListener listener) {
        this.listener = listener;
    }

    /**
     * Hiding also hides the unseen badge and zeroes the counter; showing leaves the unseen badge
     * and count as they were.
     */
    public void setScrollButtonVisible(boolean value){
        if(value) {
            goDownButton.setVisibility(View.VISIBLE);
        }else{
            goDownButton.setVisibility(View.INVISIBLE);
            unseenView.setVisibility(View.INVISIBLE);
            unseenCount=0;
        }
    }
}
