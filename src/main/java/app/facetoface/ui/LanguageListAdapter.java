/*
 * RecyclerView adapter that shows a single-choice list of locale tags as display names with radio
 * buttons. selectedIndex marks the checked row. setSelectedLanguage and a row click both change it
 * and rebind every row through notifyDataSetChanged; a click also reports the chosen tag to
 * listener. Row backgrounds switch between single, top, middle and bottom drawables by position,
 * and the divider is hidden on the last row.
 */
package app.facetoface.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.app.LocaleStoreEx;
import com.hihonor.magictranslate.R;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.cloudconfig.CloudConfigUtils;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {
    /**
     * Raw map from language tag to Boolean, loaded once from the cloud config at construction.
     */
    public final HashMap languageFlags;
    public List<String> languages;
    /**
     * A value of -1 means no row is checked.
     */
    public int selectedIndex;
    public final Context context;
    /**
     * Must be set before any row is clicked, because the click handler calls it without a check.
     */
    public LanguageSelectListener listener;

    public LanguageListAdapter(ArrayList languages) {
        Context context = FaceToFaceModuleApplication.getAppContext();
        this.context = context;
        this.languageFlags = CloudConfigUtils.getUniqueLanguageFlags();
        this.selectedIndex = -1;
        this.languages = languages;
    }

    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public HwTextView languageText;
        public HwRadioButton radioButton;
        public View divider;

        public LanguageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface LanguageSelectListener {
        void onLanguageSelected(String language);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectedLanguage(String language) {
        // Execution continues past this check, and the loop below then selects the first null
        // entry if the list holds one.
        if (language == null) {
            this.selectedIndex = -1;
        }

        int size = this.languages.size();
        // Reset first so that a language missing from the list clears the selection. With
        // duplicates, the first match wins.
        this.selectedIndex = -1;

        for (int i = 0; i < size; ++i) {
            if (Objects.equals(this.languages.get(i), language)) {
                this.selectedIndex = i;
                break;
            }
        }

        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setLanguages(ArrayList languages) {
        this.languages = languages;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.languages.size();
    }

    @Override
    public final LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.language_list_item, parent, false);
        LanguageViewHolder holder = new LanguageViewHolder(view);
        holder.itemLayout = (LinearLayout) view.findViewById(R.id.language_item_layout);
        holder.languageText = (HwTextView) view.findViewById(R.id.language_text);
        holder.radioButton = (HwRadioButton) view.findViewById(R.id.language_radiobtn);
        holder.divider = view.findViewById(R.id.language_divider_line);
        return holder;
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    public final void onBindViewHolder(LanguageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Boolean.TRUE.equals treats a missing or null flag as false. When the flag is true, the
        // name shown is the one for the tag's bare language part instead of the full tag.
        if (Boolean.TRUE.equals(this.languageFlags.get(this.languages.get(position)))) {
            String language = LocaleStoreEx.getLocaleInfo((String)this.languages.get(position)).getLocale().getLanguage();
            holder.languageText.setText(LocaleStoreEx.getLocaleInfo(language).getFullNameInUiLanguage());
        } else {
            holder.languageText.setText(LocaleStoreEx.getLocaleInfo((String)this.languages.get(position)).getFullNameInUiLanguage());
        }

        // A single row gets the standalone background. First and middle rows keep a divider under
        // them; last and single rows do not.
        if (this.languages.size() == 1) {
            holder.itemLayout.setBackground(this.context.getDrawable(R.drawable.selector_item_list_color_bg));
            holder.divider.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.itemLayout.setBackground(this.context.getDrawable(R.drawable.selector_item_list_color_bg_top));
            holder.divider.setVisibility(View.VISIBLE);
        } else if (position == this.languages.size() - 1) {
            holder.itemLayout.setBackground(this.context.getDrawable(R.drawable.selector_item_list_color_bg_bottom));
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.itemLayout.setBackground(this.context.getDrawable(R.drawable.selector_item_list_color_bg_middle));
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.radioButton.setChecked(position == this.selectedIndex);
        // A new listener per bind captures this row's position for the click.
        PositionClickListener clickListener = new PositionClickListener(this, position);
        holder.itemLayout.setOnClickListener(clickListener);
    }
}
