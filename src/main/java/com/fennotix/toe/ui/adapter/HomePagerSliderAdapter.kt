/*
 * Feeds a ViewPager with one image page per URL string. instantiateItem inflates a page, starts a
 * Glide load into it, adds it to the container and returns its root view. That view serves as the
 * page's key, so isViewFromObject and destroyItem can compare and remove it directly.
 */
package com.fennotix.toe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.fennotix.toe.R
import com.fennotix.toe.databinding.SliderPagerImgBinding

/**
 * Home slider pages, one image URL each, loaded with Glide; img_pager shows until a load succeeds.
 */
class HomePagerSliderAdapter(private val mContext: Context, list: ArrayList<String>) : PagerAdapter() {

    private var dataList: List<Any> = list

    override fun getCount(): Int = dataList.size

    /**
     * Works because instantiateItem returns the page's root view as its key object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = SliderPagerImgBinding.inflate(LayoutInflater.from(mContext), container, false)
        // Each item is turned into a string with toString, so updateData can pass any objects
        // whose text form is a URL.
        Glide.with(mContext)
            .load(dataList[position].toString())
            .placeholder(R.drawable.img_pager)
            .into(binding.ivPager)
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Replaces the list reference outright rather than copying it; getCount then reports the new
     * size.
     */
    fun updateData(mList: ArrayList<Any>) {
        dataList = mList
        notifyDataSetChanged()
    }
}
