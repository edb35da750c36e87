/*
 * Shows a list of FAQ posts whose answers expand and collapse when a row is tapped. onCreate sets
 * up the list with its click and scroll listeners and opens a progress dialog. Two Retrofit
 * callbacks take server pages: the first builds the adapter from the first page and the server's
 * total count, and the second appends later pages to that adapter, so it relies on the first
 * having run. Both close the progress dialog whatever the outcome.
 */
package com.sylenia.kscontrol.helpinfo;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import com.joanzapata.iconify.widget.IconTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylenia.kscontrol.BaseActivity;
import com.sylenia.kscontrol.EndlessScrollListener;
import com.sylenia.kscontrol.R;
import com.sylenia.kscontrol.apis.smartcloud.obj.Post;
import com.sylenia.kscontrol.apis.smartcloud.obj.PostList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FAQModalActivity extends BaseActivity {
    private static final String TAG = "HelpInfoFAQModalAct";

    private ListView listView;

    private FaqListAdapter listAdapter;

    private int page = 1;

    /**
     * Total page count as last reported by the server; each successful response overwrites it.
     */
    private int pages = 1;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        listView = findViewById(R.id.faq_listview);
        // Toggles the tapped row's answer and swaps the arrow icon text to match; only enabled
        // rows, meaning FAQ rows, reach this listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                final TextView answerTxt = ((TextView) view.findViewById(R.id.faq_answer));
                final IconTextView arrowButton = (IconTextView) view.findViewById(R.id.faq_toggle_button);
                if (answerTxt.getVisibility() == View.GONE) {
                    answerTxt.setVisibility(View.VISIBLE);
                    arrowButton.setText("{fa_angle_up}");
                } else {
                    answerTxt.setVisibility(View.GONE);
                    arrowButton.setText("{fa_angle_down}");
                }
            }
        });

        // Only logs; its page argument is the listener's own and hides the activity's page field.
        listView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                Timber.d("onLoadMore " + page + " " + totalItemsCount);
            }
        });
        // Stays open until one of the callbacks below calls cancelProgressDialog().
        showProgressDialog(getString(R.string.getting_content));
    }


    /**
     * Handles the first page: the new adapter takes the returned list and countTotal, which lets
     * getCount add a loading row while more posts remain on the server.
     */
    private Callback<PostList> faqCallback1st = new Callback<PostList>() {
        @Override
        public void onResponse(Call<PostList> call, Response<PostList> response) {
            if (response.isSuccessful()) {
                Timber.d("PrefInt of FAQs " + response.body().posts.size() + " " + response.body().countTotal);
                pages = response.body().pages;

                listAdapter = new FaqListAdapter(response.body().posts);
                listAdapter.setServerListSize(response.body().countTotal);
                listView.setAdapter(listAdapter);
                cancelProgressDialog();
            } else {
                cancelProgressDialog();
            }
        }

        @Override
        public void onFailure(Call<PostList> call, Throwable t) {
            Timber.d("Fail " + t.toString());
            cancelProgressDialog();
        }
    };

    /**
     * Handles later pages by appending to listAdapter, which only the first-page callback creates.
     */
    private Callback<PostList> faqCallbackSS = new Callback<PostList>() {
        @Override
        public void onResponse(Call<PostList> call, Response<PostList> response) {
            if (response.isSuccessful()) {
                Timber.d("PrefInt of FAQs " + response.body().posts.size());
                pages = response.body().pages;
                listAdapter.add(response.body().posts);
                cancelProgressDialog();
            } else {
                cancelProgressDialog();
            }

        }

        @Override
        public void onFailure(Call<PostList> call, Throwable t) {
            Timber.d("Fail " + t.toString());
            cancelProgressDialog();
        }
    };

    private class FaqListAdapter extends BaseAdapter {
        public static final int VIEW_TYPE_LOADING = 0;
        public static final int VIEW_TYPE_ACTIVITY = 1;

        /**
         * Stays -1 until setServerListSize is called, and a list size is never below -1, so before
         * that getCount never adds a loading row.
         */
        protected int serverListSize = -1;
        ArrayList<Post> faqs;
        FaqListAdapter() {
            faqs = new ArrayList<>();
        }

        /**
         * Keeps the given list itself rather than a copy, so add() grows that same list.
         */
        public FaqListAdapter(ArrayList<Post> mfaqs) {
            faqs = mfaqs;
        }

        public void setServerListSize (int serverListSizeParam) {
            serverListSize = serverListSizeParam;
        }

        /**
         * notifyDataSetChanged makes the ListView call getCount again and redraw, so the loading
         * row disappears once faqs reaches serverListSize.
         */
        public void add(ArrayList<Post> mfaqs) {
            faqs.addAll(mfaqs);
            notifyDataSetChanged();
        }

        /**
         * For example, with 10 posts loaded and a server total of 25 this returns 11, and position
         * 10 becomes the loading row; at 25 of 25 it returns 25.
         */
        public int getCount() {
            // one extra loading row while the server still has more entries
            if (faqs.size() < serverListSize) {
                return faqs.size() + 1;
            } else {
                return faqs.size();
            }
        }

        public Object getItem(int position) {
            return null;
        }

        /**
         * Disabling the loading row keeps taps on it from reaching the item click listener.
         */
        @Override
        public boolean isEnabled(int position) {
            return getItemViewType(position)==VIEW_TYPE_ACTIVITY;
        }

        /**
         * Any position at or past the end of faqs is the loading row; with getCount this can only
         * be position faqs.size().
         */
        public int getItemViewType(int position) {
            return (position >= faqs.size()) ? VIEW_TYPE_LOADING : VIEW_TYPE_ACTIVITY;
        }

        public long getItemId(int position) {
            return getItemViewType(position) == VIEW_TYPE_ACTIVITY ? position : -1L;
        }

        /**
         * Two types, numbered 0 and 1, because ListView requires view types to lie between 0 and
         * count-1.
         */
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * convertView is ignored and a new row is inflated on every call, so an answer expanded by
         * the click listener returns to the layout's own visibility when its row is redrawn.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView;
            LayoutInflater inflater = getLayoutInflater();
            if (getItemViewType(position) == VIEW_TYPE_LOADING) {
                rowView = inflater.inflate(com.sylenia.kscontrol.R.layout.pending_mnu_row,parent,false);
            } else {
                rowView = inflater.inflate(R.layout.faq_mnu_row, parent, false);

                // FAQ Answer
                TextView answertxtView = rowView.findViewById(R.id.faq_answer);
                // FAQ Question
                TextView questiontxtView = rowView.findViewById(R.id.faq_question);

                // Question setups
                questiontxtView.setText(Html.fromHtml(faqs.get(position).title));
                // Answer setups
                answertxtView.setText(Html.fromHtml(faqs.get(position).content));

            }
            return rowView;
        }

    }
}
