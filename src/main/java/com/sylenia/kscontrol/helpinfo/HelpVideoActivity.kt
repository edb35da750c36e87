/*
 * Shows help videos as a vertical list, and opens the tapped one through an ACTION_VIEW intent.
 * onCreate reads the list from the intent and hands it to VideoListAdapter. Each row holder wraps
 * VideoListItemBinding, and a row's click calls playVideo on the outer activity. For that reason
 * the holder and the adapter are inner classes.
 */
package com.sylenia.kscontrol.helpinfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.VideoEntry
import com.sylenia.kscontrol.databinding.VideoListItemBinding

/**
 * Lists the help videos passed in the "list" extra; tapping one opens it in the YouTube app or
 * the browser.
 */
class HelpVideoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_video)
        @Suppress("UNCHECKED_CAST")
        val videos = intent.getSerializableExtra("list") as? ArrayList<VideoEntry> ?: ArrayList()
        val list = findViewById<RecyclerView>(R.id.video_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = VideoListAdapter(videos)
    }

    private fun playVideo(video: VideoEntry) {
        // The URL is the video_url string resource with the video id formatted into it. Which app
        // handles the view intent is up to the system.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.video_url, video.id))))
    }

    private inner class VideoHolder(val binding: VideoListItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class VideoListAdapter(private val videos: List<VideoEntry>) : RecyclerView.Adapter<VideoHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
            return VideoHolder(VideoListItemBinding.inflate(layoutInflater, parent, false))
        }

        override fun getItemCount(): Int = videos.size

        override fun onBindViewHolder(holder: VideoHolder, position: Int) {
            holder.binding.text.text = videos[position].title
            // The thumbnail view only gets the video id as its tag; this method loads no image
            // into it.
            holder.binding.thumbnail.tag = videos[position].id
            holder.binding.root.setOnClickListener { playVideo(videos[position]) }
        }
    }
}
