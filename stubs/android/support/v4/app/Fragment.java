// Stand-in for the support library's Fragment (obfuscated member names), built on android.app.Fragment.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	public FragmentActivity b() {
		return (FragmentActivity) getActivity();
	}

	public Resources c() {
		return getResources();
	}

	public boolean d() {
		return isAdded();
	}

	public String a(int resId) {
		return getString(resId);
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	public void a(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	// Hooks: no-ops, each run after the framework callback that drives it.
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void c(Bundle savedInstanceState) {
	}

	public void d(Bundle savedInstanceState) {
	}

	public void f(Bundle outState) {
	}

	public void g() {
	}

	public void h() {
	}

	public void k() {
	}

	public void m() {
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		d(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		f(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		g();
	}

	@Override
	public void onPause() {
		super.onPause();
		h();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		k();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		m();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		a(requestCode, resultCode, data);
	}
}
