/*
 * Shows the settings menu, where each button opens an account or policy screen. Every listener
 * starts its activity with an explicit intent and no extras, and the fragment itself reads no
 * preferences and makes no network calls. The listeners are attached in a different order from the
 * lookups, but that has no effect because each one only launches its own activity.
 */
package com.soltaren.skcommunication.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.soltaren.skcommunication.ChangePasswordActivity
import com.soltaren.skcommunication.ChangePinActivity
import com.soltaren.skcommunication.PolicyActivity
import com.soltaren.skcommunication.ProfileActivity
import com.soltaren.skcommunication.R
import com.soltaren.skcommunication.RefundPolicyActivity
import com.soltaren.skcommunication.TermActivity

class Settings : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        // Each lookup needs a matching MaterialButton ID in fragment_settings, or the listener
        // setup below throws.
        val passwordCard = view.findViewById<MaterialButton>(R.id.password)
        val pinCard = view.findViewById<MaterialButton>(R.id.pin)
        val profileCard = view.findViewById<MaterialButton>(R.id.profile)
        val policyCard = view.findViewById<MaterialButton>(R.id.policy)
        val refundCard = view.findViewById<MaterialButton>(R.id.refund)
        val termCard = view.findViewById<MaterialButton>(R.id.term)
        // Refund and terms open separate activities, so each policy page is launched on its own.
        refundCard.setOnClickListener {
            val refund = Intent(requireActivity(), RefundPolicyActivity::class.java)
            startActivity(refund)
        }
        termCard.setOnClickListener {
            val term = Intent(requireActivity(), TermActivity::class.java)
            startActivity(term)
        }
        // The password and PIN buttons only open their change screens; this fragment collects and
        // sends nothing itself.
        passwordCard.setOnClickListener {
            val password = Intent(requireActivity(), ChangePasswordActivity::class.java)
            startActivity(password)
        }
        pinCard.setOnClickListener {
            val pin = Intent(requireActivity(), ChangePinActivity::class.java)
            startActivity(pin)
        }
        profileCard.setOnClickListener {
            val profile = Intent(requireActivity(), ProfileActivity::class.java)
            startActivity(profile)
        }
        // The button with the policy ID opens PolicyActivity, which the local name treats as the
        // privacy policy.
        policyCard.setOnClickListener {
            val privacypolicy = Intent(requireActivity(), PolicyActivity::class.java)
            startActivity(privacypolicy)
        }
        return view
    }
}
