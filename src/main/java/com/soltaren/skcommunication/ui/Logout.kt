/*
 * Signs the user out by blanking the saved username and password in the "data" preferences. It
 * then opens MainActivity and finishes the hosting activity, so Back does not return to the home
 * screen.
 */
package com.soltaren.skcommunication.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.soltaren.skcommunication.MainActivity
import com.soltaren.skcommunication.R

/**
 * Logout tab of both home screens. Its button blanks the saved credentials, as Home does for a
 * rejected session, and goes back to the login form.
 */
class Logout : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_logout, container, false)
        val logoutBtn = view.findViewById<Button>(R.id.logout_btn)
        logoutBtn.setOnClickListener {
            // These are the same preferences that DailyKycActivity and ProfileActivity read their
            // credentials from. After this tap those screens send empty strings.
            val editor = requireActivity().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
            editor.putString("username", "")
            editor.putString("password", "")
            // commit writes synchronously, so the blank values are stored before MainActivity
            // starts.
            editor.commit()
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            requireActivity().finish()
        }
        return view
    }
}
