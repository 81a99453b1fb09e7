/*
 * ArrayAdapter that shows each UserPraiseResponse in layout_user_avatar as an avatar image, loaded
 * from its avatar field through GlideImageUtils.
 */
package app.story.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.http.result.UserPraiseResponse;
import com.zenmelin.oao.util.GlideImageUtils;

public final class AvatarArrayAdapter extends ArrayAdapter<UserPraiseResponse> {

    public AvatarArrayAdapter(Context context) {
        // R.id.text must exist in the layout; ArrayAdapter writes into it and throws if it is
        // missing.
        super(context, R.layout.layout_user_avatar, R.id.text);
    }

    @Override
    @SuppressLint(value = {"SetTextI18n"})
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and writes the item's toString() into
        // R.id.text; that text is then blanked so only the image shows.
        View itemView = super.getView(position, convertView, parent);
        View avatarView = itemView.findViewById(R.id.avatar);
        ImageView imageView = (ImageView) avatarView;
        ((TextView) itemView.findViewById(R.id.text)).setText("");
        Object item = this.getItem(position);
        UserPraiseResponse avatarSource = (UserPraiseResponse) item;
        // A null item skips the load, so a recycled row keeps whatever image it showed before.
        if (avatarSource != null) {
            Context ctx = imageView.getContext();
            String avatar = avatarSource.avatar;
            GlideImageUtils.loadImage(ctx, avatar, imageView);
        }
        return itemView;
    }
}
