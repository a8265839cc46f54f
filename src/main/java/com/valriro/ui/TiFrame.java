package com.valriro.ui;

import com.valriro.tiservice.ServiceCaller;
import com.valriro.util.OpenForm.FrameRecord;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import publics.Comm_Operator;
import publics.Comm_System;

public class TiFrame extends JFrame {
	BorderLayout borderLayout1 = new BorderLayout();
	/** Toolbar, status bar and doService, shared with TiDialog. */
	TiWindowBars bars;
	JLabel jLabel2 = new JLabel();
	TiButton tiButton1 = new TiButton();
	TiButton tiButton2 = new TiButton();
	private boolean Floatable=true;
	private String package_name;
	private String program_name;

	Border border1;
	Hashtable toolBarButtons = new Hashtable();
	Hashtable buttonsRole = new Hashtable();
	boolean inAction = false;
	Timer clock;

	private int frameWidth;
	
	private int frameHeight;

	public TiFrame() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,
				new Color(154, 154, 140));
		getContentPane().setLayout(borderLayout1);
		bars = new TiWindowBars(this, getContentPane());
		jLabel2.setFont(Comm_System.Font_Style);
		jLabel2.setForeground(Color.darkGray);
		jLabel2.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel2.setPreferredSize(new Dimension(100, 24));
		getContentPane().setBackground(new Color(220, 220, 220));
		super.setFont(Comm_System.Font_Style);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		bars.jPanel2.add(jLabel2, BorderLayout.EAST);
		Calendar now = Calendar.getInstance();
		String zone = (now.get(Calendar.AM_PM) == 0) ? "上午" : "下午";
		// HOUR runs 0 to 11 and is padded to two digits, so 9:05:07 in the afternoon shows as the
		// afternoon label followed by "09:05:07", and 12 o'clock shows as "00".
		String h = (Integer.toString(now.get(Calendar.HOUR)).length() == 1) ? "0"
				.concat(String.valueOf(String.valueOf(Integer.toString(now
						.get(Calendar.HOUR))))) : Integer.toString(now
				.get(Calendar.HOUR));
		String m = (Integer.toString(now.get(Calendar.MINUTE)).length() == 1) ? "0"
				.concat(String.valueOf(String.valueOf(Integer.toString(now
						.get(Calendar.MINUTE))))) : Integer.toString(now
				.get(Calendar.MINUTE));
		String s = (Integer.toString(now.get(Calendar.SECOND)).length() == 1) ? "0"
				.concat(String.valueOf(String.valueOf(Integer.toString(now
						.get(Calendar.SECOND))))) : Integer.toString(now
				.get(Calendar.SECOND));
		jLabel2.setText(String.valueOf(String.valueOf((new StringBuffer(
				String.valueOf(String.valueOf(zone))).append(h).append(":")
				.append(m).append(":").append(s)))));
		// The clock label shows the start time advanced one second per sleep. It is not read again
		// from the system clock. dispose interrupts the thread, which ends it.
		clock = new Timer(now, jLabel2);
		clock.start();
		String formName = getClass().getName(); // 窗体类名
		// The class name is split at the first dot, not the last. For "com.valriro.ui.X" this gives
		// package "com" and program "tiis.ui.X". These values are stored and reused by
		// setTitleByMenu. A class name without a dot leaves them null and the title unset.
		if (formName.indexOf(".") > -1) {

			String packageName = formName
					.substring(0, formName.indexOf(".")); // 包名
			formName = formName.substring(formName.indexOf(".") + 1, formName
					.length());

			this.package_name = packageName;
			this.program_name = formName;
			Vector scv = new Vector();
			scv.add(packageName);
			scv.add(formName);

			Vector back = doService("comm.SYS_Form_Title", scv); // 调用服务获取窗体名称
			System.out.println("back = ".concat(String.valueOf(String
					.valueOf(back))));
			// Row 0 of the reply holds the title in its first cell. An empty row gives an empty
			// title.
			if (back.size() > 0) {
				setTitle(((Vector) back.get(0)).size() > 0 ? ((Vector) back
						.get(0)).get(0).toString() : "");
			}
		}
		this.setSize(800, 600);
	}

	/**
	 * 将状态搞信息栏清空
	 */
	public void clearStatusBar() {
		bars.clearStatusBar();
	}

	/**
	 * 设置状态搞信息
	 * 
	 * @param status
	 */
	public void setStatus(String status) {
		bars.setStatus(status);
	}

	/**
	 * 设置用户名
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		bars.setUserName(userName);
	}

	/**
	 * 获取用户名
	 * 
	 * @return userName
	 */
	public String getUserName() {
		return bars.getUserName();
	}

	/**
	 * 获取状态搞信息
	 * 
	 * @return status
	 */
	public String getStatus() {
		return bars.getStatus();
	}

	/**
	 * 在ToolBar中添加一个按钮
	 * 
	 * @param btn
	 */
	public void addButton(TiButton btn) {
		bars.addButton(btn);
	}

	/**
	 * 在ToolBar中添加一个按钮
	 * 
	 * @param btn
	 */
	public void addButton(TiImageButton btn) {
		bars.addButton(btn);
	}

	/**
	 * 从ToolBar中移除指定名称的组件
	 * 
	 * @param name
	 */
	public void removeButton(String name) {
		bars.removeButton(name);
	}

	/**
	 * 按字符串逐位设置ToolBar组件是否可用，'1'为可用
	 * 
	 * @param controlStatus
	 */
	public void toolBarBtnEnable(String controlStatus) {
		bars.toolBarBtnEnable(controlStatus);
	}

	/**
	 * 执行服务
	 * 
	 * @param ServiceName
	 * @param Parameter
	 * @return Vector
	 */
	public Vector doService(String ServiceName, Vector Parameter) {
		return bars.doService(ServiceName, Parameter);
	}

	/**
	 * 设置是否可以Float
	 */
	public void setFloatable(boolean Floatable) {
		this.Floatable = Floatable;
	}

	/**
	 * 获取是否可以Float
	 */
	public boolean getFloatable() {
		return this.Floatable;
	}

	/**
	 * 获取返回的状态
	 */
	public boolean getReturnStatus() {
		return bars.getReturnStatus();
	}

	/**
	 * 执行服务
	 * 
	 * @param ServiceName
	 * @return Vector
	 */
	public Vector doService(String ServiceName) {

		return doService(ServiceName, null);
	}

	public void setToolBarVisiable(boolean toolBarVisiable) {
		bars.setToolBarVisiable(toolBarVisiable);
	}

	public boolean isToolBarVisiable() {
		return bars.isToolBarVisiable();
	}

	public void setToolAlign(int toolAlign) {
		bars.setToolAlign(toolAlign);
	}

	public int getToolAlign() {
		return bars.getToolAlign();
	}

	/**
	 * 每秒刷新状态栏中的时间显示
	 */
	class Timer extends Thread {
		Calendar now;

		JLabel jLabel2;

		public Timer(Calendar now, JLabel jLabel2) {

			this.now = now;
			this.jLabel2 = jLabel2;
		}

		public void run() {
			String zone;
			String h;
			String m;
			String s;
			try {
				for (;;) {
					Thread.sleep(1000L);
					now.add(Calendar.SECOND, 1);
					zone = (now.get(Calendar.AM_PM) == 0) ? "上午" : "下午";
					h = (Integer.toString(now.get(Calendar.HOUR)).length() == 1) ? "0"
							.concat(String.valueOf(String.valueOf(Integer
									.toString(now.get(Calendar.HOUR)))))
							: Integer.toString(now.get(Calendar.HOUR));
					m = (Integer.toString(now.get(Calendar.MINUTE)).length() == 1) ? "0"
							.concat(String.valueOf(String.valueOf(Integer
									.toString(now.get(Calendar.MINUTE)))))
							: Integer.toString(now.get(Calendar.MINUTE));
					s = (Integer.toString(now.get(Calendar.SECOND)).length() == 1) ? "0"
							.concat(String.valueOf(String.valueOf(Integer
									.toString(now.get(Calendar.SECOND)))))
							: Integer.toString(now.get(Calendar.SECOND));
					jLabel2.setText(String.valueOf(String.valueOf((new StringBuffer(
							String.valueOf(String.valueOf(zone))).append(h)
							.append(":").append(m).append(":").append(s)))));
				}
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * 根据窗口触发复选菜单改变Frame显示标题
	 */
	public void setTitleByMenu(String menuname) {
		Vector scv = new Vector();
		scv.add(package_name);
		scv.add(program_name);
		scv.add(menuname);

		Vector back = doService("comm.SYS_Form_Title", scv); // 调用服务获取窗体名称
		if (back.size() > 0) {
			setTitle(((Vector) back.get(0)).size() > 0 ? ((Vector) back.get(0))
					.get(0).toString() : "");
		}
	}

	/**
	 * Closing the window sends the "Logout" service call.
	 */
	void this_windowClosing(WindowEvent e) {
		doService("Logout");
	}

	/**
	 * 是否显示返回到状态栏信息
	 * 
	 * @param show
	 */
	public void setShow(boolean show) {
		bars.setShow(show);
	}

	public boolean getShow() {
		return bars.getShow();
	}

	/**
	 * 返回服务的信息
	 * 
	 * @return message
	 */
	public String getMessage() {
		return bars.getMessage();
	}

	/**
	 * 弹出你传入类名所指定的窗体
	 * 
	 * 默认弹出窗口的长款为800*600
	 * @param pvtsNextJFrame
	 *            需弹出的窗体名称
	 */
	public void openFrame(String pvtsNextJFrame) {
		this.openFrame(this, pvtsNextJFrame, new Vector(), 800, 600);
	}

	/**
	 * 弹出你传入类名所指定的窗体
	 * 
	 * 默认弹出窗口的长款为800*600
	 * @param pvtsNextJFrame
	 *            需弹出的窗体名称
	 * @param pvtV
	 *            传入的弹出窗体所要的参数
	 */
	public void openFrame(String pvtsNextJFrame, Vector pvtV) {
		this.openFrame(this, pvtsNextJFrame, pvtV, 800, 600);
	}

	/**
	 * 弹出你传入类名所指定的窗体
	 * 
	 * @param pvtsNextJFrame
	 *            需弹出的窗体名称
	 * @param pvtV
	 *            传入的弹出窗体所要的参数
	 * @param pvtiwidth
	 *            手动设置弹出窗体长
	 * @param pvtiheight
	 *            手动设置弹出窗体高
	 */
	public void openFrame(String pvtsNextJFrame, Vector pvtV, int pvtiwidth,
			int pvtiheight) {
		this.openFrame(this, pvtsNextJFrame, pvtV, pvtiwidth, pvtiheight);
	}

	/**
	 * 弹出你传入类名所指定的窗体
	 * 
	 * @param pvtJFrame
	 *            需要关闭的窗体引用
	 * @param pvtsNextJFrame
	 *            需弹出的窗体名称
	 * @param pvtV
	 *            传入的弹出窗体所要的参数
	 * @param pvtiwidth
	 *            手动设置弹出窗体长
	 * @param pvtiheight
	 *            手动设置弹出窗体高
	 */
	public static void openFrame(JFrame pvtJFrame, String pvtsNextJFrame,
			Vector pvtV, int pvtiwidth, int pvtiheight) {

		// The inAction flag blocks a second open from this frame while one is under way. It is
		// cleared when the open ends, and by setVisible(true). The caller must be a TiFrame
		// because of this cast.
		if (!((TiFrame) pvtJFrame).inAction) {
			((TiFrame) pvtJFrame).inAction = true;
			pvtJFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Object[] arr = new Object[1];
			arr[0] = pvtV;
			Class c1 = null;
			TiFrame f = null;
			Vector buttonPriviledge = new Vector();
			Exception rightsUnknown = null;
			try {
				Vector inMsg = new Vector();
				inMsg.add(Comm_Operator.user_Id);
				// Only the simple class name is sent, for example "Foo" for "a.b.Foo".
				inMsg.add(pvtsNextJFrame.substring(pvtsNextJFrame
						.lastIndexOf(".") + 1, pvtsNextJFrame.length()));
				inMsg.add(Comm_Operator.hosp_Area);
				ServiceCaller service = new ServiceCaller(
						"aut.AUT_User_Priviledge_Get");
				buttonPriviledge = service.doService(inMsg);
				// This drops the trailing type code and message, the same way doService does. An
				// error reply counts as a failed call.
				if ("2".equals(buttonPriviledge.remove(buttonPriviledge.size() - 1)))
					throw new Exception(String.valueOf(buttonPriviledge.lastElement()));
				buttonPriviledge.remove(buttonPriviledge.size() - 1);
			} catch (Exception e) {
				System.out.println(String.valueOf(String.valueOf((new StringBuffer(
								"=====").append(e).append("============")))));
				rightsUnknown = e;
			}
			try {
				// Without the rights nothing opens; the failure is reported below.
				if (rightsUnknown != null)
					throw rightsUnknown;
				c1 = Class.forName(pvtsNextJFrame); // 利用键值名来加载类对象
				int length = c1.getConstructors().length; // 获取构建类实例的构造器对象的数量
				for (int i = 0; i < length; i++) {
					// The first constructor whose first parameter type has the simple name
					// "Vector" is used, and it is passed pvtV through arr. If no constructor
					// matches, no frame opens and the caller stays visible.
					if (c1.getConstructors()[i].getParameterTypes().length > 0) {
						String objName = c1.getConstructors()[i]
								.getParameterTypes()[0].getName();
						objName = objName.substring(
								objName.lastIndexOf(".") + 1, objName.length());
						if (objName.equals("Vector")) {
							f = (TiFrame) c1.getConstructors()[i]
									.newInstance(arr); // 创建模块框架类实例

							// 设置路径加序列
							FrameRecord.setVector(pvtsNextJFrame, pvtV, f);
							// A nonzero frameWidth or frameHeight on the new frame overrides the
							// requested size. To take effect, it must already be set once the
							// constructor has run.
							if (f.frameHeight != 0) {
								pvtiheight = f.frameHeight;
							}
							if (f.frameWidth != 0) {
								pvtiwidth = f.frameWidth;
							}
							f.setSize(pvtiwidth, pvtiheight);

							// 移除无权限的按钮
							try {
								// Privilege reply layout: element 0 is a flag, and "0" skips all
								// removal. Element 1 holds field names and element 2 holds
								// matching flags at the same positions; "N" removes that
								// component. Each name must be a field declared in the opened
								// class itself. Any failure closes the new frame unshown, and the
								// error is shown below.
								if (buttonPriviledge.size() != 0
										&& !buttonPriviledge.get(0).toString()
												.equals("0") && null != c1
										&& null != f) {
									int size = ((Vector) buttonPriviledge
											.get(1)).size();
									for (int j = 0; j < size; j++) {
										String buttonName = ((Vector) buttonPriviledge
												.get(1)).get(j).toString();
										String isVisible = ((Vector) buttonPriviledge
												.get(2)).get(j).toString()
												.trim();
										if ("N".equals(isVisible)) {
											JComponent p = (JComponent) c1
													.getDeclaredField(
															buttonName)
													.get(f);
											Container ctn = p.getParent();
											// If the component has no parent, ctn is null and the
											// removal falls back to the toolbar.
											try {
												ctn.remove(p);
											} catch (Exception e) {
												f.bars.tiToolBar1.remove(p);
											}
										}
									}
								}
							} catch (Exception e) {
								FrameRecord.removeVector();
								f.dispose();
								throw e;
							}

							// The calling frame is hidden before the new one is shown.
							pvtJFrame.setVisible(false);
							f.setVisible(true);
							f.repaint();
							break;
						}
					}
				}
			} catch (Exception e) {
				System.out.println("Exception !!...."
						.concat(String.valueOf(String.valueOf(e))));
				e.printStackTrace();
				JOptionPane.showMessageDialog(pvtJFrame, "Unable to open " + pvtsNextJFrame
						+ ": " + e, "Error", JOptionPane.ERROR_MESSAGE);
			}
			((TiFrame) pvtJFrame).inAction = false;
			pvtJFrame.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Stops the clock thread with the frame.
	 */
	public void dispose() {
		clock.interrupt();
		super.dispose();
	}

	/**
	 * Showing a frame clears inAction, so openFrame can be used from it again.
	 */
	public void setVisible(boolean b) {
		if (b) {
			inAction = false;
		}
		super.setVisible(b);
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public void setFrameHeight(int frameHeight) {
		this.frameHeight = frameHeight;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}

}
