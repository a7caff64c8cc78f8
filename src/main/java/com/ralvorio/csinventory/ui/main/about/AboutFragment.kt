/*
 * Shows an information screen whose text links and buttons open external pages or an email
 * composer. onViewCreated binds four views from the inflated layout and attaches click handlers.
 * The info link opens a URL taken from string resources, both website controls share one constant
 * URL through openUrl, and the email button starts a send-to intent. The email path shows a toast
 * when no app can handle its intent.
 */
package com.ralvorio.csinventory.ui.main.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.ralvorio.csinventory.R

class AboutFragment : Fragment(R.layout.fragment_about) {

    private lateinit var textViewInfoLink: TextView
    private lateinit var imageButtonWebsite: ImageButton
    private lateinit var imageButtonEmail: ImageButton
    private lateinit var textViewWebsiteLink: TextView

    /**
     * The layout is inflated through the Fragment constructor argument, so views are looked up
     * here, and the lateinit fields are valid only after this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "The view has been created.")

        textViewInfoLink = view.findViewById(R.id.info_link)
        imageButtonWebsite = view.findViewById(R.id.image_btn_website)
        imageButtonEmail = view.findViewById(R.id.image_btn_email)
        textViewWebsiteLink = view.findViewById(R.id.website_link)

        textViewInfoLink.setOnClickListener {
            openUrl(getString(R.string.about_info_link))
        }

        imageButtonWebsite.setOnClickListener {
            openUrl(WEBSITE_LINK)
        }

        textViewWebsiteLink.setOnClickListener {
            openUrl(WEBSITE_LINK)
        }

        imageButtonEmail.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail
            // addresses.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse(EMAIL_ADDRESS)
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), R.string.no_email_app_message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * This hands the URI string to whichever app handles ACTION_VIEW for it.
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    }

    companion object {
        private const val TAG = "AboutFragment"
        private const val WEBSITE_LINK = "https://company.example"
        private const val EMAIL_ADDRESS = "mailto:info@company.example"
    }
}
