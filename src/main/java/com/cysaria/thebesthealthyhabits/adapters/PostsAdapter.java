/*
 * Feeds a list view with posts and filters them by category and search text. getView reuses row
 * views through ViewHolder tags and fills in the title (parsed as HTML), the date and the
 * thumbnail, which goes through ImageLoader. Filtering runs through getFilter: performFiltering
 * scans the full list against a "categoryId::text" constraint, and publishResults swaps in the new
 * list and notifies the view. All position-based methods read the filtered list, so positions
 * refer to what is shown.
 */
package com.cysaria.thebesthealthyhabits.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.thebesthealthyhabits.R;
import com.cysaria.thebesthealthyhabits.controllers.ImageLoader;
import com.cysaria.thebesthealthyhabits.model.Category;
import com.cysaria.thebesthealthyhabits.model.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * A post list that can be filtered by category and by search text. listPosts stays complete;
 * filteredPosts is what gets shown.
 */
public class PostsAdapter extends BaseAdapter implements Filterable{

    private List<Post> listPosts;
    private List<Post> filteredPosts;
    private Context context;
    public ImageLoader imageLoader;
    private ItemFilter mFilter = new ItemFilter();

    public PostsAdapter(List<Post> listPosts, Context context) {
        this.listPosts = listPosts;
        // Both fields start as the same list, so every post shows until a filter runs.
        this.filteredPosts = listPosts;
        this.context = context;
        // ImageLoader is given the application context rather than the activity.
        imageLoader = new ImageLoader(context.getApplicationContext());
    }

    public List<Post> getListPosts() {return listPosts;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder vh;
        if (convertView == null) {
            // The context must be an Activity, since its layout inflater is used here.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.post_item, parent, false);
            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            vh.image = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Post post = filteredPosts.get(position);
        vh.title.setText(Html.fromHtml(post.getTitle()));
        vh.txtDate.setText(post.getDate());
        imageLoader.DisplayImage(post.getThumbnail(), vh.image);

        return convertView;
    }
    @Override
    public long getItemId(int position) {
        // The id is narrowed to int before being widened to long.
        return filteredPosts.get(position).getId().intValue();
    }

    @Override
    public Post getItem(int position) {
        return filteredPosts.get(position);
    }

    @Override
    public int getCount() {
        return filteredPosts==null?0:filteredPosts.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private static class ViewHolder {
        public TextView title;
        public TextView txtDate;
        public ImageView image;
    }


    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // For "5::Sleep", categoryFilter is "5" and searchText becomes "sleep"; a category
            // part of "-1" matches every category.
            String categoryFilter = constraint.toString().split("::")[0].toLowerCase();
            // Without "::", the text part is the whole constraint. The category part is
            // lowercased, so an id containing capitals would not be stripped. The text is
            // lowercased like the title and content it is compared with.
            String searchText = constraint.toString().replace(categoryFilter+"::","").toLowerCase();

            if(searchText==null){searchText ="";}

            FilterResults results = new FilterResults();

            // Always filters the complete list, so a new search is not limited by the previous
            // result.
            final List<Post> list = listPosts;

            int count = list.size();
            final  ArrayList<Post> nlist = new ArrayList<Post>(count);

            for (int i = 0; i < count; i++) {

                List<Category> postCategories = list.get(i).getCategories();

                boolean added=false;

                // A post with no categories never enters this loop, so it is left out even when
                // the category part is "-1".
                for(int j=0; j<postCategories.size(); j++){

                    String categoryId = postCategories.get(j).getId().toString();

                    String title = list.get(i).getTitle();

                    String content = list.get(i).getContent();

                    // The lowercased text is compared against the lowercased title and content,
                    // so the search ignores letter case. Empty text matches every post.
                    if( (categoryId.toLowerCase().equals(categoryFilter) || categoryFilter.toLowerCase().equals("-1"))
                            && (title.toLowerCase().contains(searchText) || content.toLowerCase().contains(searchText) || searchText.length()==0)
                            && !added ){

                        nlist.add(list.get(i));
                        // added keeps a post with several matching categories from being added
                        // twice.
                        added=true;
                    }

                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the new list and redraws; getCount, getItem and getView then use it.
            filteredPosts = (ArrayList<Post>) results.values;
            notifyDataSetChanged();
        }

    }

}
