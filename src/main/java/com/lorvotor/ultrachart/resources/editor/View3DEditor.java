/*
 * Edits a chart's 3D view: sliders with paired Spin fields set X, Y and Z rotation and scale, and
 * mouse drags on the preview chart feed back in. setValue loads a View3DAppearance into the chart
 * transform and all controls. Slider moves, spin edits and chart drags all go through update,
 * which stores the value, syncs the other control, changes the chart transform and publishes a new
 * View3DAppearance through super.setValue. The m_x to m_s fields hold the last applied values, so
 * a repeated value returns early and slider and spin events do not loop.
 */
package com.lorvotor.ultrachart.resources.editor;

import com.lorvotor.ultrachart.JFCChart;
import com.lorvotor.ultrachart.resources.appearance.View3DAppearance;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class View3DEditor extends UltraEditor implements MouseMotionListener,
		ChangeListener {
	/**
	 * Rotation sliders span 0 to 360 while their spins are capped at 359; scale spans 0 to 300.
	 */
	JSlider m_xBar = new JSlider(JSlider.VERTICAL, 0, 360, 0);

	Spin m_xTxt;

	JSlider m_yBar = new JSlider(JSlider.HORIZONTAL, 0, 360, 0);

	Spin m_yTxt;

	JSlider m_zBar = new JSlider(JSlider.HORIZONTAL, 0, 360, 0);

	Spin m_zTxt;

	JSlider m_sBar = new JSlider(JSlider.VERTICAL, 0, 300, 0);

	Spin m_scale;

	int m_x, m_y, m_z, m_s;

	/**
	 * Axis codes for update; SC, equal to 3, also serves as the drag mode.
	 */
	static final int AX = 0, AY = 1, AZ = 2, SC = 3;

	/**
	 * Keeps the editor from being added as a mouse listener more than once, since ch runs on every
	 * update; transient keeps it out of serialization.
	 */
	transient boolean m_hasMouse = false;

	public View3DEditor() {
		m_propName = "transform3D";
		setPreferredSize(new Dimension(420, 310));
		m_chart = 268435465;
		m_rect = new Rectangle(130, 50, 250, 200);

		JLabel xLab = new JLabel("X", JLabel.CENTER);
		xLab.setBounds(60, 45, 48, 20);
		add(xLab);
		m_xBar.setBounds(73, 90, 26, 160);
		add(m_xBar);
		m_xBar.addChangeListener(this);
		m_xTxt = new Spin(this);
		m_xTxt.setBounds(64, 65, 48, 20);
		add(m_xTxt);

		JLabel scLab = new JLabel("Scale", JLabel.CENTER);
		scLab.setBounds(8, 45, 50, 20);
		add(scLab);
		m_sBar.setBounds(19, 90, 26, 160);
		add(m_sBar);
		m_sBar.addChangeListener(this);
		m_scale = new Spin(this);
		m_scale.setBounds(10, 65, 48, 20);
		add(m_scale);

		JLabel yLab = new JLabel("Y", JLabel.CENTER);
		yLab.setBounds(120, 10, 15, 20);
		add(yLab);
		m_yBar.setBounds(190, 7, 185, 26);
		add(m_yBar);
		m_yBar.addChangeListener(this);
		m_yTxt = new Spin(this);
		m_yTxt.setBounds(135, 10, 48, 20);
		add(m_yTxt);

		JLabel zLab = new JLabel("Z", JLabel.CENTER);
		zLab.setBounds(120, 270, 15, 20);
		add(zLab);
		m_zBar.setBounds(190, 267, 185, 26);
		add(m_zBar);
		m_zBar.addChangeListener(this);
		m_zTxt = new Spin(this);
		m_zTxt.setBounds(135, 270, 48, 20);
		add(m_zTxt);
	}

	JFCChart ch(Object obj) {
		JFCChart ch = super.ch(obj);
		// Each call forces view3D on, and when a value is passed the alpha level is set to 255.
		ch.view3D = 1;
		if (obj != null && ch.getColorAppearance().getAlphaLevel() != 255)
			ch.getColorAppearance().setAlphaLevel(255);
		if (!m_hasMouse) {
			ch.addMouseMotionListener(this);
			m_hasMouse = true;
		}
		return ch;
	}

	public String getAsText() {
		// Gives text such as "30,45,0,100" in x, y, z, scale order.
		return "" + m_x + "," + m_y + "," + m_z + "," + m_s;
	}

	public void setValue(Object obj) {
		// Values of any other type are ignored entirely.
		if (!(obj instanceof View3DAppearance))
			return;
		View3DAppearance vx = (View3DAppearance) obj;
		JFCChart ch = ch(obj);
		ch.getTransform3D().copy(obj);
		// The field is assigned before the slider moves, so the stateChanged it fires reaches
		// update with an equal value and returns at once.
		m_xBar.setValue(m_x = vx.getXRotation());
		m_xTxt.set(m_x, 0, 359);
		m_yBar.setValue(m_y = vx.getYRotation());
		m_yTxt.set(m_y, 0, 359);
		m_zBar.setValue(m_z = vx.getZRotation());
		m_zTxt.set(m_z, 0, 359);
		m_sBar.setValue(m_s = (int) vx.getScale());
		m_scale.set(m_s, 0, 300);
		super.setValue(obj);
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		if (!isShowing())
			return;
		// The drag has already rotated the chart's own transform; only its angles are read here.
		JFCChart ch = ch(null);
		View3DAppearance obj = ch.getTransform3D();
		int x = obj.getXRotation();
		int y = obj.getYRotation();
		// normalize rotations into [0, 360)
		while (x < 0)
			x += 360;
		while (x >= 360)
			x -= 360;
		while (y < 0)
			y += 360;
		while (y >= 360)
			y -= 360;
		// After normalizing, -30 becomes 330; nothing happens when neither angle differs from the
		// stored one.
		if (x == m_x && y == m_y)
			return;
		// Mode 3 syncs both slider and spin but skips rewriting the transform and the repaint,
		// since the chart produced these angles.
		update(x, AX, SC);
		update(y, AY, SC);
	}

	void change(Spin s) {
		// Mode 1 only, as the spin already shows v; the slider's own change event then finds the
		// value unchanged.
		int v = s.m_value;
		if (s == m_xTxt)
			update(v, AX, 1);
		if (s == m_yTxt)
			update(v, AY, 1);
		if (s == m_zTxt)
			update(v, AZ, 1);
		if (s == m_scale)
			update(v, SC, 1);
	}

	public void stateChanged(ChangeEvent e) {
		if (e.getSource() == m_xBar)
			update(m_xBar.getValue(), AX, 2);
		if (e.getSource() == m_yBar)
			update(m_yBar.getValue(), AY, 2);
		if (e.getSource() == m_zBar)
			update(m_zBar.getValue(), AZ, 2);
		if (e.getSource() == m_sBar)
			update(m_sBar.getValue(), SC, 2);
	}

	// mode bit 1 syncs the slider, bit 2 syncs the spin; mode 3 comes from dragging the chart
	void update(int v, int axis, int mode) {
		JFCChart ch = ch(null);
		View3DAppearance obj = ch.getTransform3D();
		if (axis == AX) {
			// The early return also skips the repaint and the super.setValue call.
			if (m_x == v)
				return;
			m_x = v;
			if ((mode & 1) != 0)
				m_xBar.setValue(m_x);
			if ((mode & 2) != 0)
				m_xTxt.update(m_x, true);
			if (mode != 3)
				obj.setXRotation(m_x);
		}
		if (axis == AY) {
			if (m_y == v)
				return;
			m_y = v;
			if ((mode & 1) != 0)
				m_yBar.setValue(m_y);
			if ((mode & 2) != 0)
				m_yTxt.update(m_y, true);
			if (mode != 3)
				obj.setYRotation(m_y);
		}
		if (axis == AZ) {
			if (m_z == v)
				return;
			m_z = v;
			if ((mode & 1) != 0)
				m_zBar.setValue(m_z);
			if ((mode & 2) != 0)
				m_zTxt.update(m_z, true);
			// Z and scale are always written, since drags never pass mode 3 for them.
			obj.setZRotation(m_z);
		}
		if (axis == SC) {
			if (m_s == v)
				return;
			m_s = v;
			if ((mode & 1) != 0)
				m_sBar.setValue(m_s);
			if ((mode & 2) != 0)
				m_scale.update(m_s, true);
			obj.setScale(m_s);
		}
		if (mode != 3)
			ch.repaint();
		// A new View3DAppearance is built from all four stored values after every real change;
		// scale is passed as the whole number m_s.
		super.setValue(new View3DAppearance(m_x, m_y, m_z, m_s));
	}
}
