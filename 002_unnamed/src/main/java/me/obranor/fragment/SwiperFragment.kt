/*
 * Shows a looping, self-advancing banner carousel built from a JSON list passed under the "data"
 * argument, with a row of small round cards as a page indicator. onCreateView parses the list,
 * builds one indicator per item, and gives the ViewPager2 an adapter that reports Int.MAX_VALUE
 * pages and maps each position to an item by position modulo the item count. A page-change
 * callback dims every indicator and highlights the one for the selected item. A background task
 * starts a Timer that moves the pager one page every 3 seconds, and each page is a nested fragment
 * that shows one item's image.
 */
package me.obranor.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import me.obranor.jshook.R
import java.util.Timer
import java.util.TimerTask
import unnamed.PageClickListener
import unnamed.AppUtils
import unnamed.FragmentSwiperBinding
import unnamed.FragmentSwiperPageBinding
import unnamed.HttpVersionData

class SwiperFragment : Fragment() {
    lateinit var binding: FragmentSwiperBinding
    lateinit var items: ArrayList<HttpVersionData.SwiperItem>
    /**
     * Indicator cards in item order: card i stands for item i, so the callback can pick the card
     * with position % items.size.
     */
    val cardViews = ArrayList<CardView>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSwiperBinding.inflate(layoutInflater, container, false)
        val json = arguments?.getString("data")
        items = Gson().fromJson(json, object : TypeToken<ArrayList<HttpVersionData.SwiperItem>>() {}.type)
        // Translucent black backing (alpha 80 of 255) behind the indicator row.
        binding.cardView.setCardBackgroundColor(Color.argb(80, 0, 0, 0))

        val linearLayout = LinearLayout(requireContext())
        linearLayout.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        linearLayout.setPadding(0, AppUtils.dpToPx(5), 0, 0)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        items.forEachIndexed { index, _ ->
            val cardView = CardView(requireContext(), null)
            // Each indicator is 10dp square; the 5dp radius set below is half its side, which
            // makes it a circle.
            val layoutParams = LinearLayout.LayoutParams(AppUtils.dpToPx(10), AppUtils.dpToPx(10))
            // Only the first card gets a left margin and every card gets a right margin, so the
            // row begins with 10dp and has 10dp gaps between cards.
            if (index == 0) {
                layoutParams.leftMargin = AppUtils.dpToPx(10)
            }
            layoutParams.rightMargin = AppUtils.dpToPx(10)
            cardView.layoutParams = layoutParams
            cardView.cardElevation = 0f
            cardView.radius = AppUtils.dpToPx(5).toFloat()
            cardViews.add(cardView)
            linearLayout.addView(cardView)
        }
        binding.cardView.addView(linearLayout)
        binding.viewPager.apply {
            // Keeps up to items.size pages on each side of the current one alive.
            offscreenPageLimit = items.size
            adapter =
                object : FragmentStateAdapter(this@SwiperFragment) {
                    override fun getItemCount(): Int {
                        // A near-endless count means swiping never reaches an end; items repeat
                        // every items.size positions, e.g. with 3 items positions 4 and 7 both
                        // show item 1.
                        return Int.MAX_VALUE
                    }

                    override fun createFragment(position: Int): Fragment {
                        return SwiperPageFragment().apply {
                            arguments = bundleOf(
                                "data" to AppUtils.toJson(items[position % items.size])
                            )
                        }
                    }
                }

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    cardViews.forEach { card ->
                        card.setCardBackgroundColor(
                            Color.argb(82, 0, 0, 0)
                        )
                    }
                    // With 3 items the start position Int.MAX_VALUE / 2 = 1073741823 gives
                    // 1073741823 % 3 = 0, so the first card is lit at start.
                    cardViews[position % items.size].setCardBackgroundColor(
                        resources.getColor(
                            R.color.color1
                        )
                    )
                }
            })
            // start in the middle so the pager can scroll both ways
            setCurrentItem(Int.MAX_VALUE / 2, false)

            // The 3-second delay comes before the timer exists, and the timer then fires at once
            // (delay 0) and every 3000 ms, so the first advance comes about 3 seconds after the
            // view is created.
            AppUtils.launchInBackground {
                delay(3000)
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // The banner's view is gone, or was created anew with its own pager and
                        // timer: this timer stops with its pager.
                        if (this@SwiperFragment.view == null || this@SwiperFragment.binding.viewPager !== this@apply) {
                            cancel()
                            return
                        }
                        // run() executes on the Timer's thread; the page change is handed to
                        // AppUtils.launchCoroutine, not made there directly.
                        AppUtils.launchCoroutine {
                            setCurrentItem(currentItem + 1)
                        }
                    }
                }, 0, 3000)
            }
        }

        return binding.root
    }


    /**
     * One carousel page; its only input is the single item JSON that createFragment stores under
     * "data".
     */
    class SwiperPageFragment : Fragment() {
        lateinit var binding: FragmentSwiperPageBinding
        lateinit var item: HttpVersionData.SwiperItem
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = FragmentSwiperPageBinding.inflate(layoutInflater, container, false)
            val json = arguments?.getString("data")
            item =
                Gson().fromJson(json, object : TypeToken<HttpVersionData.SwiperItem>() {}.type)
            // A tap opens the banner's address (PageClickListener case 9).
            binding.image.setOnClickListener(PageClickListener(9, this))
            Glide.with(AppUtils.getAppContext()).load(item.imageUrl).into(binding.image)
            return binding.root
        }
    }


}
