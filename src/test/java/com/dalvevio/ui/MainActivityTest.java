/*
 * Runs MainActivity against a local search site that answers 10 results a page. setUp points the
 * shared config's url at that site before building the activity. Searches fetch on another thread
 * and post back to the main Looper, so each check goes through waitFor, which idles the Looper
 * until the list or toast appears. It covers search, paging, details, copying and exit.
 */
package com.dalvevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alneto.dalvevio.R;
import com.dalvevio.util.ConfigUtil;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import site.SearchSite;

/**
 * MainActivity's jobs against the search-site stand-in, started on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private HttpServer site;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 takes a free port, so runs never clash over a fixed one.
		site = SearchSite.start(0);
		// Set before the activity is built, on the Properties object every caller shares, so all
		// requests go to the local site.
		ConfigUtil.getConfig().setProperty("url", "http://localhost:" + site.getAddress().getPort() + "/search/");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		site.stop(0);
	}

	@Test
	public void searchListsTenNamesAndToastsOnEmptyUnmatchedOrFailedSearch() {
		// The first page of a match fills exactly 10 rows, the page size.
		search("电影");
		waitForFirstName("星际穿越 电影 1080p");
		assertEquals(10, list().getCount());

		// An empty keyword gives its toast at once, with no fetch and no waiting.
		search("");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

		search("没有这个");
		waitFor(() -> "搜索结果为空请换个关键字".equals(ShadowToast.getTextOfLatestToast()));

		// With the site stopped, the next fetch fails and the failure toast is shown.
		site.stop(0);
		search("电影");
		waitFor(() -> "当前无法翻页，获取失败".equals(ShadowToast.getTextOfLatestToast()));
		// The test ends only once no thread is still inside MainActivity.msg.
		waitFor(MainActivityTest::noThreadInMsg);
	}

	@Test
	public void pagesForwardAfterAFullPageAndBackDownToPageOne() {
		search("电影");
		waitForFirstName("星际穿越 电影 1080p");
		activity.findViewById(R.id.front).performClick();
		// On page one, front only toasts and does not fetch.
		assertEquals("当前无法翻页", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.next).performClick();
		waitForFirstName("英雄 电影 1080p");
		// Page two of this keyword holds the 3 remaining matches.
		assertEquals(3, list().getCount());
		activity.findViewById(R.id.next).performClick();
		// Two toasts in all, front's and this one: next on a page with fewer than 10 rows toasts
		// and does not fetch.
		assertEquals(2, ShadowToast.shownToastCount());

		activity.findViewById(R.id.front).performClick();
		waitForFirstName("星际穿越 电影 1080p");
	}

	@Test
	public void tapOrDetailsMenuOpensDialogActivityWithContentAndFileInfo() {
		search("电影");
		waitForFirstName("星际穿越 电影 1080p");
		((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		DialogActivity details = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		// Details text: the file names joined by a space, a dashed line, then the file count and
		// size line.
		assertEquals("星际穿越.1080p.mkv 字幕/星际穿越.srt\n-------\n文件数: 2 大小: 1.2 GB\n",
				((TextView) details.findViewById(R.id.text)).getText().toString());

		// Menu id 1 at row 1 opens the second result's details.
		activity.onContextItemSelected(menuItem(1, 1));
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("text").startsWith("盗梦空间.1080p.mkv"));

		search("没有这个");
		waitFor(() -> "搜索结果为空请换个关键字".equals(ShadowToast.getTextOfLatestToast()));
		((ListView) activity.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		// An empty result leaves the earlier list in place, so row 0 still gives the first
		// result's details.
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("text").startsWith("星际穿越.1080p.mkv"));
	}

	@Test
	public void copyMenuPutsMagnetLinkOnClipboard() {
		search("电影");
		waitForFirstName("星际穿越 电影 1080p");
		// Menu id 0 at row 2 copies the third result's magnet link.
		activity.onContextItemSelected(menuItem(0, 2));
		waitFor(() -> "复制成功，你可以粘贴到任何地方".equals(ShadowToast.getTextOfLatestToast()));
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("magnet:?xt=urn:btih:47f395234ab973bafee8cf6c41ea2e2f1590e92d", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void backAsksBeforeExitCancelClosesConfirmKillsProcess() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getMessage());
		// The negative button only closes the dialog; idle runs the posted dismissal before the
		// checks.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the positive button kills the process, which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	private void search(String keyword) {
		((EditText) activity.findViewById(R.id.keyword)).setText(keyword);
		activity.findViewById(R.id.search).performClick();
	}

	private ListAdapter list() {
		return ((ListView) activity.findViewById(R.id.listView)).getAdapter();
	}

	private void waitForFirstName(String name) {
		// The adapter is null until the first results arrive, hence the null check.
		waitFor(() -> list() != null && name.equals(list().getItem(0)));
	}

	/**
	 * The fetch runs on a pool thread and posts to the main Looper, which the test idles.
	 */
	private void waitFor(BooleanSupplier done) {
		// Up to 500 rounds of 20 ms, about 10 s; each round idles the main Looper so posted
		// results run, and the last assert fails if time ran out.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * True when no thread is left inside MainActivity.msg.
	 */
	private static boolean noThreadInMsg() {
		// Scans every live thread's stack for a MainActivity.msg frame.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(MainActivity.class.getName()) && frame.getMethodName().equals("msg")) {
					return false;
				}
			}
		}
		return true;
	}

	private RoboMenuItem menuItem(int id, final int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// Position and id are both the row, so the menu handler can tell which row the
				// menu was opened on.
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}
}
