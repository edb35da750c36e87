/*
 * Fetches the legal documents once the view exists and shows them in the binding root, which is
 * itself the list view. A progress dialog covers the request. On success the list gets a
 * LegalListAdapter; on error a network error is shown. An item click reads the Post back from the
 * adapter and passes its title and content as extras to WWModalActivity.
 */
package com.sylenia.kscontrol.helpinfo

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.WWModalActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.Post
import com.sylenia.kscontrol.databinding.FragmentLegalBinding
import com.sylenia.kscontrol.databinding.LegalMnuRowBinding

import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

/**
 * Lists the legal documents from getLegalDocs; tapping one shows its content in WWModalActivity.
 */
class LegalFragment : BaseFragment() {
    /**
     * Nullable because it only lives between onCreateView and onDestroyView. Every use goes
     * through ?., so a request result that arrives after the view is gone changes nothing.
     */
    private var binding: FragmentLegalBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentLegalBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgressDialog()
        // Results are moved to the main thread before the adapter and the dialog are touched. The
        // dialog is cancelled on both the success path and the error path.
        smartApi.getLegalDocs()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ postList ->
                Timber.d("PrefInt of legal docs: ${postList.posts.size}")
                // Setting the adapter is what fills the list; until the request succeeds the list
                // has no adapter and shows no rows.
                binding?.root?.adapter = LegalListAdapter(postList.posts)
                cancelProgressDialog()
            }, { error ->
                Timber.e(error)
                cancelProgressDialog()
                showNetworkError()
            })
        binding?.root?.setOnItemClickListener { _, _, position, _ ->
            val post = binding?.root?.adapter?.getItem(position) as Post
            val intent = Intent(activity, WWModalActivity::class.java)
            intent.putExtra("title", post.title)
            intent.putExtra("content", post.content)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private inner class LegalListAdapter(private val docs: List<Post>) : BaseAdapter() {
        override fun getCount(): Int = docs.size

        override fun getItem(position: Int): Any = docs[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses a recycled row by binding to it instead of inflating a new one.
            val row = if (convertView != null) LegalMnuRowBinding.bind(convertView)
            else LegalMnuRowBinding.inflate(layoutInflater, parent, false)
            // The title goes through Html.fromHtml, so markup or entities in it are rendered. A
            // null title or a null modified value shows as empty text.
            row.legalTitle.text = Html.fromHtml(docs[position].title ?: "")
            row.legalSubtitle.text = docs[position].modified ?: ""
            return row.root
        }
    }
}
