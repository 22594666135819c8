/*
 * Stand-in for the Kustomer chat SDK (its in-tree fork com.dranebex.kustomersdk holds only a few of
 * its files; no registry serves it): BaseClasses.KUSBaseActivity, the base of the
 * chat screens (the target of KUSBaseActivity_ViewBinding).
 */
package com.dranebex.kustomersdk.BaseClasses;

import androidx.appcompat.app.AppCompatActivity;

/** A chat screen. */
public class KUSBaseActivity extends AppCompatActivity {
}
