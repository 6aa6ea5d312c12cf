/*
 * RecyclerView adapter over ChatDrawer's message list that draws each text message with one of
 * three row layouts. getItemViewType chooses the layout: 3 for the local user's own messages, 2
 * for another player's message that directly follows one from the same sender, and 1 otherwise,
 * which adds the sender's name and avatar. onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it, so the three switches must keep the same numbers. Avatars come from
 * the sender's profile bytes or, when those are empty, from a cropped tile of a shared sprite
 * sheet.
 */
package app.chat;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsalia.cardgame29.R;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessage;
import com.solsalia.cardgame29.multiplayer.apis.ChatMessageType;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ChatMessageAdapter extends RecyclerView.Adapter {
    private List messages;
    private Context context;
    private static Bitmap avatarSheet = null;
    ChatDrawer drawer;

    public ChatMessageAdapter(Context context, List messages,ChatDrawer drawer) {
        this.messages = messages;
        this.context = context;
        this.drawer = drawer;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is left for non-TEXT messages; no layout exists for it, but ChatDrawer only adds TEXT
        // messages to the list.
        int viewTyep = -1;
        if (isTextMessage(position)) {

            if (((ChatMessage) messages.get(position)).isSelf) {
                viewTyep = 3;
            } else {
                if (position == 0) {
                    viewTyep = 1;
                } else if (!((ChatMessage) messages.get(position - 1)).isSelf && ((ChatMessage) messages.get(position)).senderUserProfile.getPlayerId() == ((ChatMessage) messages.get(position - 1)).senderUserProfile.getPlayerId()) {
                    viewTyep = 2;
                } else {
                    viewTyep = 1;
                }
            }
        }

        return viewTyep;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Holder for the user's own rows (type 3), showing only text and time.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView messageView;

        public MyViewHolder(View v) {
            super(v);
            messageView = (TextView) v.findViewById(R.id.text_chat_message_me);
            timeView = (TextView) v.findViewById(R.id.text_chat_timestamp_me);
        }
    }

    /**
     * Holder for grouped rows from another player (type 2), with no name or avatar.
     */
    public static class OtherViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView messageView;

        public OtherViewHolder(View v) {
            super(v);
            messageView = (TextView) v.findViewById(R.id.text_chat_message_other);
            timeView = (TextView) v.findViewById(R.id.text_chat_timestamp_other);
        }
    }

    /**
     * Holder for the first row of a run from another player (type 1), adding name and avatar.
     */
    public static class OtherAvatarViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView messageView;
        public TextView nameView;
        public ImageView avatarView;

        public OtherAvatarViewHolder(View v) {
            super(v);
            messageView = (TextView) v.findViewById(R.id.text_chat_message_other);
            timeView = (TextView) v.findViewById(R.id.text_chat_timestamp_other);
            nameView = (TextView) v.findViewById(R.id.text_chat_user_other);
            avatarView = (ImageView) v.findViewById(R.id.image_chat_profile_other);
        }
    }

    private boolean isTextMessage(int position) {
        return ((ChatMessage) messages.get(position)).chatMessageType == ChatMessageType.TEXT;
    }

    /**
     * The sheet is decoded once and cached statically. Tiles are 117 by 117, six to a row: the
     * column is avatarId % 6 and any id above 5 uses the second row. Example: id 8 gives column 2,
     * row 1, so the crop starts at x 234, y 117.
     */
    public static Bitmap loadAvatar(Context context, int avatarId) {
        AssetManager assets = context.getAssets();
        if (avatarSheet == null) {
            try (InputStream in = assets.open("gfx/medium/avatar2.png")) {
                avatarSheet = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
            }
        }
        int index_x = avatarId % 6;
        int index_y = avatarId > 5 ? 1 : 0;
        Bitmap bitmap = Bitmap.createBitmap(avatarSheet, index_x * 117, index_y * 117, 117, 117);
        return bitmap;
    }

    /**
     * Formats the time as 12-hour "h:mm a" in the device's default time zone and upper-cases it,
     * so 14:05 becomes "2:05 PM". A new formatter is made on every call.
     */
    private String formatTime(long time) {
        Date date = new Date(time);
        DateFormat formatter = new SimpleDateFormat("h:mm a");
        formatter.setTimeZone(TimeZone.getDefault());
        String dateStr = formatter.format(date).toUpperCase();
        return dateStr;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 3:
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // new String(bytes) uses the default charset, matching the getBytes call in
                // ChatDrawer that built the message.
                myViewHolder.messageView.setText(new String(((ChatMessage) messages.get(position)).message));
                myViewHolder.timeView.setText(formatTime(((ChatMessage) messages.get(position)).currentTimeInnMillis));
                break;
            case 2:
                OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
                otherViewHolder.messageView.setText(new String(((ChatMessage) messages.get(position)).message));
                otherViewHolder.timeView.setText(formatTime(((ChatMessage) messages.get(position)).currentTimeInnMillis));
                break;
            case 1:
                OtherAvatarViewHolder otherAvatarViewHolder = (OtherAvatarViewHolder) holder;
                otherAvatarViewHolder.messageView.setText(new String(((ChatMessage) messages.get(position)).message));
                otherAvatarViewHolder.nameView.setText(new String(((ChatMessage) messages.get(position)).senderUserProfile.getName()));
                otherAvatarViewHolder.timeView.setText(formatTime(((ChatMessage) messages.get(position)).currentTimeInnMillis));
                // A byte array of length 0 or 1 counts as no uploaded avatar, and the sprite tile
                // for the profile's avatar id is used instead.
                byte[] avatarData = ((ChatMessage) messages.get(position)).senderUserProfile.getAvatarBytes().toByteArray();
                if(avatarData==null || avatarData.length <= 1){
                    Bitmap img = loadAvatar(otherAvatarViewHolder.avatarView.getContext(),((ChatMessage) messages.get(position)).senderUserProfile.getAvatarId());
                    otherAvatarViewHolder.avatarView.setImageBitmap(img);
                }
                else{
                    // BitmapFactory returns null for data it cannot decode, in which case the
                    // image view is cleared.
                    Bitmap img = BitmapFactory.decodeByteArray(avatarData,0,avatarData.length);
                    otherAvatarViewHolder.avatarView.setImageBitmap(img);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case 3:
                v = inflater.inflate(R.layout.item_chat_me, parent, false);
                viewHolder = new MyViewHolder(v);
                break;
            case 2:
                v = inflater.inflate(R.layout.item_chat_other, parent, false);
                viewHolder = new OtherViewHolder(v);
                break;
            case 1:
                v = inflater.inflate(R.layout.item_chat_other_with_avatar, parent, false);
                viewHolder = new OtherAvatarViewHolder(v);
                break;
        }

        return viewHolder;
    }

}
