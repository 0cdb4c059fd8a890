/*
 * Hosts the app's toolbar, an end-side drawer and a navigation host, and wires them together in
 * onCreate. After inflating the view binding, it sets up the drawer toggle, shows the back button
 * only away from the news list, and reports each navigation destination to CurrentScreenManager as
 * a tracking screen type. It closes the drawer whenever the settings view model emits an
 * open-website or show-legal-info command. The toolbar back button and the system back press both
 * close an open drawer before navigating back.
 */
package de.pelroro.dlf24.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import de.pelroro.dlf24.R
import de.pelroro.dlf24.databinding.ActivityMainBinding
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.entities.tracking.TrackingScreenType
import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.interactor.usecases.RefreshNewsUseCase
import de.pelroro.dlf24.presentation.settings.SettingsViewModel
import de.pelroro.dlf24.ui.common.rx.binders.setBindings
import de.pelroro.dlf24.ui.common.rx.extensions.bind
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

open class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any setup helper runs; every helper reads it, so they must only
     * be called after inflation.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Koin creates this lazily on first access, scoped to this activity's view model store.
     */
    internal val settingsViewModel by viewModel<SettingsViewModel>()

    private val refreshNewsUseCase by inject<RefreshNewsUseCase>()
    private val currentScreenManager by inject<CurrentScreenManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.setBackgroundDrawableResource(R.color.bg)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // The order matters: the helpers look up the nav controller from nav_host_fragment, which
        // exists only after setContentView.
        setupDrawer()
        setupBackButton()
        detectCurrentScreen()

        setBindings {
            bind(settingsViewModel.openWebsiteCommand) {
                binding.drawerLayout.closeDrawers()
            }
            bind(settingsViewModel.showLegalInfoCommand) {
                binding.drawerLayout.closeDrawers()
            }
        }

        // refreshNewsUseCase is a lifecycle observer, so from here on it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(refreshNewsUseCase)
    }

    private fun setupDrawer() {
        binding.includeToolbar.toolbarMenuButton.setOnClickListener {
            binding.drawerLayout.run {
                // The drawer sits at the END edge, so this button toggles it: it opens the drawer
                // when closed and closes it when open.
                if (isDrawerOpen(Gravity.END)) {
                    closeDrawer(Gravity.END)
                } else {
                    openDrawer(Gravity.END)
                }
            }
        }

        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
                // DO NOTHING.
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // DO NOTHING.
            }

            override fun onDrawerClosed(drawerView: View) {
                // DO NOTHING
            }

            override fun onDrawerOpened(drawerView: View) {
                // Of the four callbacks, only a full open is reported, once per opening.
                settingsViewModel.settingsOpened()
            }
        })
    }

    private fun setupBackButton() {
        val btnBack = binding.includeToolbar.toolbarBackButton
        // Hides the back button on the news list destination and shows it on every other
        // destination.
        findNavController(R.id.nav_host_fragment).addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.newsListFragment) {
                btnBack.visibility = View.GONE
            } else {
                btnBack.visibility = View.VISIBLE
            }
        }
        btnBack.setOnClickListener {
            binding.drawerLayout.run {
                if (isDrawerOpen(Gravity.END)) {
                    closeDrawer(Gravity.END)
                }
            }
            // This calls the superclass back handling directly and skips this class's override, so
            // a single tap both closes the drawer and navigates back.
            super.onBackPressed()
        }

    }

    private fun detectCurrentScreen() {
        // This is a second listener on the same controller, and both run on each destination
        // change.
        findNavController(R.id.nav_host_fragment).addOnDestinationChangedListener { _, destination, arguments ->

            when(destination.id) {
                R.id.newsListFragment -> currentScreenManager.setCurrentScreen(TrackingScreenType.NewsList)
                R.id.detailsFragment -> {
                    val currentScreen = TrackingScreenType.Details
                    // The article id is written onto the value before it is handed on; a missing
                    // newsId argument sets it to null.
                    currentScreen.articleId = arguments?.getString("newsId")
                    currentScreenManager.setCurrentScreen(currentScreen)
                }
                R.id.legalInfoFragment -> {
                    // Only PRIVACY and IMPRINT map to a screen; a missing argument, another value,
                    // or an unlisted destination reports nothing.
                    arguments?.get("legalInfoType")?.let {
                        when(it) {
                            LegalInfoItem.Type.PRIVACY -> currentScreenManager.setCurrentScreen(TrackingScreenType.PrivacyPolicy)
                            LegalInfoItem.Type.IMPRINT -> currentScreenManager.setCurrentScreen(TrackingScreenType.Imprint)
                        }
                    }
                }
            }

        }
    }

    /**
     * When the drawer is open, a system back press only closes it and is consumed; otherwise
     * normal back navigation runs.
     */
    override fun onBackPressed() {
        binding.drawerLayout.run {
            if (isDrawerOpen(Gravity.END)) {
                closeDrawer(Gravity.END)
            } else {
                super.onBackPressed()
            }
        }
    }

}
