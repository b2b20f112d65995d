/*
 * Stand-in for the support library v4 Fragment, under the names the app uses (the obfuscated
 * members of the shipped build and some real ones). It is the framework's android.app.Fragment;
 * the real callbacks call the shortened ones that the app's fragments override.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
    /** The host activity while attached, else null. */
    public g t;
    /** The arguments given through a(Bundle). */
    public Bundle h;
    /** Whether the fragment is hidden. */
    public boolean z;
    /** Whether the fragment has an options menu. */
    public boolean D;
    /** Whether the fragment is visible to the user (as set by setUserVisibleHint). */
    public boolean L = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        t = (g) activity;
        h = getArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        t = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        m();
    }

    @Override
    public void onResume() {
        super.onResume();
        n();
    }

    @Override
    public void onPause() {
        super.onPause();
        o();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        p();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(resultCode);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L = isVisibleToUser;
        b(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        z = hidden;
    }

    /** onCreate. */
    public void b(Bundle savedInstanceState) {
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onStart. */
    public void m() {
    }

    /** onResume. */
    public void n() {
    }

    /** onPause. */
    public void o() {
    }

    /** onDestroy. */
    public void p() {
    }

    /** onActivityResult, with only the result code. */
    public void a(int resultCode) {
    }

    /** setUserVisibleHint. */
    public void b(boolean isVisibleToUser) {
    }

    /** getActivity. */
    public g c() {
        return t;
    }

    /** getResources. */
    public Resources d() {
        return getResources();
    }

    /** isAdded. */
    public boolean e() {
        return isAdded();
    }

    /** startActivity. */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** startActivityForResult. */
    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** setArguments. */
    public void a(Bundle args) {
        setArguments(args);
        h = args;
    }
}
