/*
 * RecyclerView adapter that shows a mixed list of help entries in four layouts. getItemViewType
 * maps each entry's class, and for BoardConfig whether its title is null, to a type number.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder computes the
 * same type again to cast the entry and holder consistently. Types 0, 2 and 3 share TextHolder,
 * type 1 uses BoardHolder and type 4 uses RoleHolder.
 */
package app.gamehelp;

import com.zenmelin.oao.ktx.ViewKtKt;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.util2.DisplayUtil;

import com.google.android.flexbox.FlexboxLayout;
import com.zenmelin.oao.R;

import java.util.List;
import java.util.Locale;

public final class HelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, held by reference; a null list reports zero items.
     */
    public final List<Object> items;

    public HelpAdapter(List<Object> items) {
        this.items = items;
    }

    /**
     * Holder for title-plus-detail rows, shared by types 0, 2 and 3.
     */
    public static final class TextHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView detailText;

        public TextHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.titleView);
            detailText = view.findViewById(R.id.detailView);
        }
    }

    /**
     * Holder for board rows; tagLayout is emptied and refilled with reward chips on every bind.
     */
    public static final class BoardHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView levelText;
        public final FlexboxLayout tagLayout;
        public final TextView costText;
        public final TextView skillText;
        public final TextView methodText;

        public BoardHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.yxrs);
            levelText = view.findViewById(R.id.jzp);
            tagLayout = view.findViewById(R.id.flexboxLayout);
            costText = view.findViewById(R.id.lrsb);
            skillText = view.findViewById(R.id.jzjx);
            methodText = view.findViewById(R.id.fyfs);
        }
    }

    /**
     * Holder for role rows: an icon plus the role's name and skill.
     */
    public static final class RoleHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView targetText;
        public final TextView skillText;

        public RoleHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imageView);
            targetText = view.findViewById(R.id.targetView);
            skillText = view.findViewById(R.id.skillView);
        }
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // BoardConfig is split by title. The six-argument constructor leaves title null and gives
        // type 1; the two-string constructor gives type 3 unless its first argument was null.
        Object item = items.get(position);

        if (item instanceof TextItem) {
            return 0;
        } else if (item instanceof BoardConfig) {
            if (((BoardConfig) item).title == null) {
                return 1;
            } else {
                return 3;
            }
        } else if (item instanceof TitleItem2) {
            return 2;
        } else if (item instanceof RoleItem) {
            return 4;
        } else {
            // Any other entry gets the base adapter's default type, 0, and is then created and
            // bound as a plain text row.
            return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the entry rather than read from the holder, so it must
        // agree with what onCreateViewHolder built for this position.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
            case 2:
            case 3: {
                HelpItem e = (HelpItem) items.get(position);
                TextHolder textHolder = (TextHolder) holder;

                textHolder.titleText.setText(e.title);

                // Type 0 rows keep the background from their layout; types 2 and 3 apply the
                // entry's own frame drawable behind the title.
                if (viewType != 0) {
                    textHolder.titleText.setBackgroundResource(e.backgroundRes);
                }

                // Only the title items carry HTML markup in their detail text
                CharSequence text;
                if (viewType == 2) {
                    text = Html.fromHtml(e.detail);
                } else {
                    text = e.detail;
                }
                textHolder.detailText.setText(text);
                break;
            }

            case 1: {
                BoardConfig config = (BoardConfig) items.get(position);
                BoardHolder boardHolder = (BoardHolder) holder;
                boardHolder.nameText.setText(config.title3);
                boardHolder.levelText.setText(config.subtitle);
                boardHolder.costText.setText(config.ruleText);
                boardHolder.skillText.setText(config.skillText);
                boardHolder.methodText.setText(config.tacticText);

                // Chips from an earlier bind are removed first, because holders are recycled and
                // the chips would otherwise pile up.
                boardHolder.tagLayout.removeAllViews();
                if (config.rewards != null && config.rewards.length > 0) {
                    final FlexboxLayout flexboxLayout = boardHolder.tagLayout;

                    for (BoardConfig.Reward reward : config.rewards) {
                        Context context = flexboxLayout.getContext();
                        TextView textView = new TextView(context);
                        // For a count of 3 the chip reads x3, with its icon on the left and 4 dp
                        // between the icon and the text.
                        textView.setText(String.format(Locale.getDefault(), "x%d", reward.count));

                        textView.setCompoundDrawablesWithIntrinsicBounds(reward.iconRes, 0, 0, 0);
                        textView.setCompoundDrawablePadding(DisplayUtil.dpToPx(4.0F));
                        textView.setTextColor(Color.WHITE);
                        // The text size is set on the paint directly, in pixels, from spToPx(14).
                        textView.getPaint().setTextSize(ViewKtKt.spToPx(14));
                        flexboxLayout.addView(textView);
                    }
                }
                break;
            }

            case 4: {
                RoleItem item = (RoleItem) items.get(position);
                RoleHolder roleHolder = (RoleHolder) holder;
                // Role rows use backgroundRes as the icon image, not as a background.
                roleHolder.icon.setImageResource(item.backgroundRes);
                roleHolder.targetText.setText(item.name);
                roleHolder.skillText.setText(item.skill);
                break;
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 3 share the process layout, and type 2 has its own layout with the same
        // holder class; both layouts must contain titleView and detailView.
        switch (viewType) {
            case 0:
            case 3:
                return new TextHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_game_help_process, parent, false));
            case 1:
                return new BoardHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_game_help_board_config, parent, false));
            case 2:
                return new TextHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_game_help_koutong, parent, false));
            case 4:
                return new RoleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_game_help_role, parent, false));

        }
        // Reached only for a type outside 0 to 4, which getItemViewType never returns.
        return null;
    }
}
