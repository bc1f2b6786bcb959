/*
 * Torrent search screen. A search URL-encodes the keyword and sets page 1. fangye then fetches
 * that page on a pool thread, parses it with ShoushibaocaiManager and posts the titles to the list
 * on the UI thread. A row tap, or the context menu, opens the details of the row's torrent. The
 * menu's other item copies the magnet link through the pool and back to the UI thread. The static
 * progress dialog pd is shared by every background job, and null means no dialog is showing.
 */
package com.dalvevio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alneto.ixrilix.QpIxriLix;
import com.alneto.dalvevio.R;
import com.dalvevio.basemanager.Manager;
import com.dalvevio.manager.ssbc.SHBCTorrent;
import com.dalvevio.manager.ssbc.ShoushibaocaiManager;
import com.dalvevio.util.ConfigUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class MainActivity extends Activity {
	/**
	 * Static, so all instances share one progress dialog. Whichever path finishes first dismisses
	 * it and sets it back to null.
	 */
	private static ProgressDialog pd = null;
	/**
	 * A cached pool creates threads as jobs arrive and reuses idle ones. Because it is static, all
	 * instances share it.
	 */
	private static final ExecutorService exec = Executors.newCachedThreadPool();
	private ListView listView;
	private EditText kwe = null;
	/**
	 * Holds the URL-encoded form of the keyword. It stays null until the first non-empty search.
	 */
	private String keyword = null;
	/**
	 * Set only on the UI thread, in the same runnable that fills the list, so list positions index
	 * into this list.
	 */
	private List<SHBCTorrent> torrents = null;
	/**
	 * Created on the UI thread with the activity, so runnables posted to it run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * A value of 0 means no search yet. A search resets it to 1, and Next and Previous move it by
	 * one.
	 */
	private int pageNo = 0;
	private QpIxriLix ixriLix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ixriLix = new QpIxriLix(this);
		ixriLix.start();
		kwe = this.findViewById(R.id.keyword);
		listView = this.findViewById(R.id.listView);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Item ids 0 and 1 are the cases handled in onContextItemSelected.
				menu.add(Menu.NONE, 0, Menu.NONE, "复制磁力链接");
				menu.add(Menu.NONE, 1, Menu.NONE, "查看详情");
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog(position);
			}
		});

		this.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String kwt = kwe.getText().toString();
				if (kwt != null && kwt.length() > 0) {
					try {
						// Encodes the keyword for the URL path. For example, "a b" becomes "a+b".
						keyword = URLEncoder.encode(kwt, "utf-8");
					} catch (UnsupportedEncodingException e) {
						keyword = kwt;
						e.printStackTrace();
					}
					pageNo = 1;
					fangye();

				} else {
					Toast.makeText(getApplicationContext(), "关键字不能为空", Toast.LENGTH_LONG).show();
				}
			}
		});

		this.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Next is refused before any search, and also when the current page has fewer than
				// 10 rows. For example, with 7 rows it refuses, and with 10 rows it goes to the
				// next page.
				if (pageNo < 1 || keyword == null || torrents == null || torrents.size() < 10) {
					Toast.makeText(getApplicationContext(), "当前无法翻页", Toast.LENGTH_LONG).show();
					return;
				}

				pageNo++;
				fangye();
			}
		});

		this.findViewById(R.id.front).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Previous is refused on page 1, because pageNo - 1 would be 0.
				if (pageNo < 1 || pageNo - 1 < 1 || keyword == null) {
					Toast.makeText(getApplicationContext(), "当前无法翻页", Toast.LENGTH_LONG).show();
					return;
				}
				pageNo--;
				fangye();
			}
		});
	}

	private void fangye() {
		// Reuses a dialog that is already showing, so overlapping requests do not stack dialogs.
		if (pd == null) {
			pd = ProgressDialog.show(this, "Loading…", "正在搜索。。。");
		}
		exec.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// keyword and pageNo are read when the job runs. For example, the configured
					// prefix plus "abc" on page 2 gives prefix + "abc/2".
					String url = ConfigUtil.getConfig().getProperty("url") + keyword + "/" + pageNo;
					Document doc = Jsoup.connect(url).userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.64 Safari/537.31").get();
					if (doc == null) {
						return;
					}
					Manager manage = new ShoushibaocaiManager(doc);
					// For this manager the call returns null and changes nothing, because all
					// parsing happens in analyseText.
					manage.manageText();
					// The torrents field is replaced on the UI thread, together with the rows it
					// backs.
					final List<SHBCTorrent> found = (List<SHBCTorrent>) manage.analyseText();
					if (found != null) {
						// An empty result keeps the previous rows and torrents, and only shows a
						// toast.
						if (found.size() <= 0) {
							msg("搜索结果为空请换个关键字");
							return;
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								torrents = found;
								List<String> model = new ArrayList<String>();
								for (SHBCTorrent torrent : torrents) {
									model.add(torrent.getFileName());
								}
								ListAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.simple_lay, model);
								listView.setAdapter(adapter);
							}
						});
					} else {
						msg("未找到资源，请换关键字");
					}
				} catch (Exception e) {
					msg("当前无法翻页，获取失败");
				} finally {
					// Runs on every exit, including the early returns, so the dialog never
					// outlives the job.
					if (pd != null) {
						pd.dismiss();
						pd = null;
					}
				}
			}
		});

	}

	/**
	 * Runs on a pool thread, so the Toast is posted to the UI thread through the handler.
	 */
	private void msg(final String msg) {
		// Also dismisses the dialog, so the error paths clear it before the finally block runs.
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
		// super is not called, so Back alone never closes the activity. Leaving goes through the
		// confirm dialog.
		dialog();
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Ends the whole app process, not just this activity.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The row position equals the index into torrents, because the adapter is built from
		// torrents in the same order.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case 0:
			copy(info.position);
			break;
		case 1:
			dialog(info.position);
			break;
		}
		return true;
	}

	private void dialog(int pos) {
		Intent intent = new Intent();
		intent.setClass(this, DialogActivity.class);
		// pos is a row index and must fall within the torrents list that backs the current rows.
		SHBCTorrent torrent = torrents.get(pos);
		StringBuilder str = new StringBuilder();
		// The details text is the content, then a dashed separator line, then the file message.
		str.append(torrent.getContent()).append("\n-------\n").append(torrent.getFileMsg()).append("\n");

		intent.putExtra("text", str.toString());
		startActivity(intent);
	}

	/**
	 * Can be called from a pool thread. The clipboard, the toast and the dialog are handled on the
	 * UI thread. A null link is not copied, but the toast still appears.
	 */
	public void copy(final String s) {
		handler.post(new Runnable() {
			public void run() {
				ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				if (s != null) {
					clip.setText(s);
				}
				Toast.makeText(getApplicationContext(), "复制成功，你可以粘贴到任何地方", Toast.LENGTH_LONG).show();
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
			}
		});
	}

	/**
	 * Shows a progress dialog, then reads the link on a pool thread. The String overload of copy
	 * dismisses the dialog afterwards.
	 */
	public void copy(int position) {
		if (pd == null) {
			pd = ProgressDialog.show(this, "Loading…", "正在获取磁力链接。。。");
		}
		exec.execute(new MyRunnable(position));

	}

	/**
	 * Carries the row position into the pool job.
	 */
	class MyRunnable implements Runnable {
		private int i;

		public MyRunnable(int i) {
			this.i = i;
		}

		@Override
		public void run() {

			// Before any search torrents is null, and no copy is made.
			if (torrents != null) {
				// 将磁力链接复制到剪切板

				copy(torrents.get(i).getLink());
			}

		}
	}

	@Override
	protected void onDestroy() {
		if (ixriLix != null) {
			ixriLix.stop();
		}
		super.onDestroy();
	}
}
