/*
 * Shows quiz categories in a RecyclerView, using a row layout chosen by the caller, and gives each
 * row the category's photo and name. The photo comes from a fixed media base URL with the
 * category's photo name appended. The holder puts a click handler on the row's llCategory layout.
 * That handler reads the item at the holder's current adapter position and starts one of two
 * activities from the adapter's context. Callers fill the public items list directly and must
 * notify the adapter themselves.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltadex.easy_earn.R;
import com.jaltadex.easy_earn.activity.QuizCategoryActivity;
import com.jaltadex.easy_earn.activity.QuizInstructionActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import strings.TextUtils2;
import models.CategoryItem;

public class CategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<CategoryItem> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    /**
     * Layout inflated for every row. It must contain the ids imgCategory, txtCategory and
     * llCategory, because the holder and onBindViewHolder call methods on all three views.
     */
    public int layoutResId;

    public CategoryAdapter(Context context, int layoutResId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutResId, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder customViewHolder = (CategoryHolder) holder;
        CategoryItem temp = items.get(position);

        // The photo name is appended to the fixed base unchanged, so it must already be a relative
        // file path.
        customViewHolder.photo.setImageURI(Uri.parse(TextUtils2.newBuilder("https://media.example/files/").append(temp.photo).toString()));
        customViewHolder.nameText.setText(temp.name);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photo;
        public AppCompatTextView nameText;

        public CategoryHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.imgCategory);
            nameText = view.findViewById(R.id.txtCategory);
            LinearLayout layout = view.findViewById(R.id.llCategory);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // the click follows the item even after rows have shifted.
                    CategoryItem temp = items.get(getAdapterPosition());
                    // Categories with children open a sub-category list, others go to the quiz
                    if(temp.childs != null) {
                        Intent intent = new Intent(context, QuizCategoryActivity.class);
                        // The children are passed only as their toString text under the key
                        // childs, so the receiving activity must parse that text back.
                        intent.putExtra("childs", temp.childs.toString());
                        context.startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(context, QuizInstructionActivity.class);
                        intent.putExtra("category", temp.id);
                        intent.putExtra("category_name", temp.name);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
