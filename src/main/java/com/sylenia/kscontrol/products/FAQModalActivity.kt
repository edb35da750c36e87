/*
 * Loads the FAQ posts for a project named in the launching intent and shows them in a list of
 * rows, each with a question and a collapsible answer. onCreate wires the row click handler,
 * requests the FAQs through smartApi, and shows a progress dialog that the success and error
 * callbacks both cancel. The activity remembers the one expanded row's answer and arrow views, so
 * opening another row first collapses the remembered one. FaqListAdapter renders each post's title
 * and content from HTML.
 */
package com.sylenia.kscontrol.products

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.HtmlTagHandler
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Post
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class FAQModalActivity : BaseActivity() {

    companion object {
        private const val TAG = "FAQModalAct"
    }

    private var listAdapter: FaqListAdapter? = null
    /**
     * Hold the expanded row's answer and arrow views; both are null when no row is open.
     */
    private var openAnswerView: TextView? = null
    private var openViewHeader: ImageView? = null

    private var projectName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)

        // A missing extra gives an empty project name, which is still sent to getFAQs.
        projectName = intent.getStringExtra("projectName") ?: ""

        val listView = findViewById<ListView>(R.id.faq_list)
        listView?.let {
            // Only one answer is expanded at a time
            it.setOnItemClickListener { adapterView, view1, i, l ->
                val answerView = view1.findViewById<TextView>(R.id.faq_answer)
                val toggleBtn = view1.findViewById<ImageView>(R.id.faq_toggle_button)

                if (answerView.visibility == View.GONE) {
                    answerView.visibility = View.VISIBLE
                    toggleBtn.setImageResource(R.drawable.icons_general_arrow_up_blue)

                    // Collapses the previously expanded row and flips its arrow back before this
                    // row is remembered.
                    if (openAnswerView != null) {
                        openAnswerView!!.visibility = View.GONE
                        openViewHeader?.setImageResource(R.drawable.icons_general_arrow_down_blue)
                    }

                    openViewHeader = toggleBtn
                    openAnswerView = answerView


                } else {
                    // Tapping the open row closes it and clears the tracking, so the next tap on
                    // any row has nothing to collapse.
                    answerView.visibility = View.GONE
                    toggleBtn.setImageResource(R.drawable.icons_general_arrow_down_blue)

                    openViewHeader = null
                    openAnswerView = null
                }
            }
        }

        // Results are observed on the main thread because both callbacks touch views and the
        // progress dialog.
        smartApi.getFAQs(projectName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("PrefInt of FAQs ${it.posts.size} ${it.countTotal}")
                // Each successful load replaces the adapter with one built from the returned
                // posts.
                listAdapter = FaqListAdapter(it.posts)
                listView?.adapter = listAdapter
                cancelProgressDialog()
            }, {
                Timber.e(it)
                cancelProgressDialog()
            })

        // The dialog stays up until one of the subscribe callbacks cancels it.
        showProgressDialog(getString(R.string.getting_content))
    }

    private inner class FaqListAdapter(var faqs: ArrayList<Post> = ArrayList()) : BaseAdapter() {

        override fun getCount(): Int = faqs.size

        override fun getItem(position: Int): Any = Any()

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getViewTypeCount(): Int = 1

        /**
         * Each call inflates a new row rather than reusing convertView.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v: View = layoutInflater.inflate(R.layout.faq_mnu_row, parent, false)

            val question = v.findViewById<TextView>(R.id.faq_question)
            val answer = v.findViewById<TextView>(R.id.faq_answer)

            question.text = Html.fromHtml(faqs[position].title)
            // The answer is parsed with HtmlTagHandler, which Html.fromHtml calls for tags it does
            // not handle itself; the question uses the plain parse.
            answer.text =  Html.fromHtml(faqs[position].content,null, HtmlTagHandler())

            return v
        }

    }
}
