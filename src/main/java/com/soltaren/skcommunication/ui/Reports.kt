/*
 * Shows the reports menu, where each button opens one report or history screen. Every listener
 * creates an explicit intent without extras and starts it from the host activity, so the fragment
 * keeps no state and makes no requests. Each destination has to load its own data.
 */
package com.soltaren.skcommunication.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.soltaren.skcommunication.BankingActivity
import com.soltaren.skcommunication.CommissonActivity
import com.soltaren.skcommunication.DisputeHistoryActivity
import com.soltaren.skcommunication.LedgerReportsActivity
import com.soltaren.skcommunication.PaymentHistoryActivity
import com.soltaren.skcommunication.PaymentRequestActivity
import com.soltaren.skcommunication.R
import com.soltaren.skcommunication.RechargeReportsActivity
import com.soltaren.skcommunication.SlabActivity

/**
 * The fragment holds nothing between views; onCreateView rebuilds every listener each time it
 * inflates the layout.
 */
class Reports : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_reports, container, false)
        // The layout uses MaterialButtons, even though the locals are named as cards. Each ID must
        // exist in fragment_reports, or the setOnClickListener call below throws.
        val rechargeCard = view.findViewById<MaterialButton>(R.id.rechargereports)
        val ledgerCard = view.findViewById<MaterialButton>(R.id.ledger)
        val paymentCard = view.findViewById<MaterialButton>(R.id.paymentrequest)
        val paymenthistroyCard = view.findViewById<MaterialButton>(R.id.paymenthistory)
        val disputeCard = view.findViewById<MaterialButton>(R.id.disputehistory)
        val commissionCard = view.findViewById<MaterialButton>(R.id.commisson)
        val commissionslabcard = view.findViewById<MaterialButton>(R.id.commissionslab)
        val fetchbanks = view.findViewById<MaterialButton>(R.id.banklist)
        // requireActivity is evaluated on click, when the fragment is attached, and supplies the
        // context for the explicit intent.
        rechargeCard.setOnClickListener {
            val rechargereports = Intent(requireActivity(), RechargeReportsActivity::class.java)
            startActivity(rechargereports)
        }
        ledgerCard.setOnClickListener {
            val ledgerReport = Intent(requireActivity(), LedgerReportsActivity::class.java)
            startActivity(ledgerReport)
        }
        paymentCard.setOnClickListener {
            val paymentreuest = Intent(requireActivity(), PaymentRequestActivity::class.java)
            startActivity(paymentreuest)
        }
        // The same local name is used in three listeners, but each one starts a different
        // activity: payment history here, dispute history next.
        paymenthistroyCard.setOnClickListener {
            val paymentreuest = Intent(requireActivity(), PaymentHistoryActivity::class.java)
            startActivity(paymentreuest)
        }
        disputeCard.setOnClickListener {
            val paymentreuest = Intent(requireActivity(), DisputeHistoryActivity::class.java)
            startActivity(paymentreuest)
        }
        commissionCard.setOnClickListener {
            val commisson = Intent(requireActivity(), CommissonActivity::class.java)
            startActivity(commisson)
        }
        commissionslabcard.setOnClickListener {
            val slab = Intent(requireActivity(), SlabActivity::class.java)
            startActivity(slab)
        }
        // The bank list button starts BankingActivity, which differs from what its ID suggests, so
        // renaming one means checking the other.
        fetchbanks.setOnClickListener {
            val banks = Intent(requireActivity(), BankingActivity::class.java)
            startActivity(banks)
        }
        return view
    }
}
