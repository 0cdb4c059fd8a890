/*
 * Shows two playback controls, latest news and live stream, and mirrors the view model's playing
 * state onto them. When one control plays, it is marked selected, the other is hidden, and its
 * title follows the matching info stream. Once neither is selected, resetViews restores both
 * controls, the layout and the default titles. onStart and onStop tell the view model to resume or
 * stop receiving info.
 */
package de.pelroro.dlf24.ui.audioplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import de.pelroro.dlf24.presentation.audioplayer.AudioPlayerViewModel
import de.pelroro.dlf24.ui.audioplayer.databinding.FragmentAudioplayerBinding
import de.pelroro.dlf24.ui.common.rx.binders.controls.bindClick
import de.pelroro.dlf24.ui.common.rx.binders.setBindings
import de.pelroro.dlf24.ui.common.rx.extensions.bind
import org.koin.androidx.viewmodel.ext.android.viewModel

class AudioPlayerFragment : Fragment() {

  private val viewModel: AudioPlayerViewModel by viewModel()

  private lateinit var binding: FragmentAudioplayerBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // binding is lateinit and is assigned here, before onViewCreated reads it.
    binding = FragmentAudioplayerBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setBindings {
      bind(viewModel.isLatestNewsPlaying) { isPlaying ->
        with(binding.latestNews) {
          // Selection is set before branching so that resetViews sees this control's current
          // state.
          isSelected = isPlaying
          if (isPlaying) {
            binding.liveStream.visibility = View.GONE
            // A null or empty info keeps the current title. isSelected is read when the info
            // arrives, so info after playback stopped leaves the reset title.
            bind(viewModel.latestNewsInfo) { newsInfo ->
              if (!newsInfo.isNullOrEmpty() && isSelected) {
                binding.latestNewsTitleTextView.text = newsInfo
              }
            }
          } else {
            // resetViews only acts when both controls are unselected, so stopping one while the
            // other plays changes nothing.
            resetViews()
          }
        }
      }

      bind(viewModel.isLiveStreamPlaying) { isPlaying ->
        with(binding.liveStream) {
          isSelected = isPlaying
          if (isPlaying) {
            binding.latestNews.visibility = View.GONE
            // With latest news gone, the live stream's start is tied to the parent's start;
            // resetViews clears that constraint again.
            ConstraintSet().apply {
              clone(binding.rootConstraint)
              connect(R.id.liveStream, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
              applyTo(binding.rootConstraint)
            }
            bind(viewModel.streamInfo) { streamInfo ->
              if (!streamInfo.isNullOrEmpty() && isSelected) {
                // The stream info is inserted into the player_live_info format string.
                binding.liveStreamTitleTextView.text = getString(R.string.player_live_info, streamInfo)
              }
            }
          } else {
            resetViews()
          }
        }
      }

      // Taps on each control go to the view model's matching click action.
      bindClick(viewModel.latestNewsClickAction, binding.latestNews)
      bindClick(viewModel.liveStreamClickAction, binding.liveStream)
    }

  }

  override fun onStart() {
    super.onStart()
    // Paired with onStop, info is only received while the fragment is started.
    viewModel.resumeReceivingInfoIfNeeded()
  }

  override fun onStop() {
    super.onStop()
    viewModel.stopReceivingInfoIfNeeded()
  }

  private fun resetViews() {
    // For example, stopping the live stream while latest news is still selected returns here
    // without any change.
    if (!binding.latestNews.isSelected && !binding.liveStream.isSelected) {
      binding.latestNews.visibility = View.VISIBLE
      binding.liveStream.visibility = View.VISIBLE
      ConstraintSet().apply {
        clone(binding.rootConstraint)
        clear(R.id.liveStream, ConstraintSet.START)
        applyTo(binding.rootConstraint)
      }
      binding.latestNewsTitleTextView.text = getString(R.string.player_latest_news)
      binding.liveStreamTitleTextView.text = getString(R.string.player_live_stream)
    }
  }
}
