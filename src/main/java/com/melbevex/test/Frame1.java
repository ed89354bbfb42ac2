/*
 * Shows a small test window that reads four text fields and passes them to one CoCaldaBex call,
 * then displays the returned string. jbInit lays out the labels and fields in a top panel, the
 * result pane in the center and the button at the bottom. The field names run in reverse of their
 * labels: jTextField4 holds UserID, jTextField3 Password, jTextField2 DestNo and jTextField1
 * Content. The click handler passes them to CaldaBex in the same label order. Closing the window
 * ends the process through processWindowEvent.
 */
package com.melbevex.test;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import caldabex.CoCaldaBex;

/**
 * Small Swing test window with four labelled fields and a button that makes one CoCaldaBex call and
 * shows the returned string.
 */
public class Frame1 extends JFrame 
{
  private JPanel contentPane;
  private BorderLayout borderLayout1 = new BorderLayout();
  private TitledBorder titledBorder1;
  private JTextPane jTextPane1 = new JTextPane();
  private JButton jButton2 = new JButton();
  private TitledBorder titledBorder2;
  private JPanel jPanel1 = new JPanel();
  private JTextField jTextField1 = new JTextField();
  private JTextField jTextField2 = new JTextField();
  private JTextField jTextField3 = new JTextField();
  private JTextField jTextField4 = new JTextField();
  private  JLabel jLabel1 = new JLabel();
  private  JLabel jLabel2 = new JLabel();
  private  JLabel jLabel3 = new JLabel();
  private  JLabel jLabel4 = new JLabel();

  public static void main(String[] args)
  {
    new Frame1().setVisible(true);
  }

  /**Construct the frame*/
  public Frame1()
  {
    // Turning on window events is what makes processWindowEvent below receive the closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      // If layout setup throws, the stack trace is printed and the frame is still built, possibly
      // with only part of its components.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception
  {
    contentPane = (JPanel) this.getContentPane();
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(257, 288));
    this.setTitle("Frame Title");
    jTextPane1.setBorder(BorderFactory.createLineBorder(Color.black));
    // The preferred size is what BorderLayout uses; the center region stretches the pane to fill
    // whatever space is left.
    jTextPane1.setPreferredSize(new Dimension(30, 40));
    jTextPane1.setText("jTextPane1");
    jTextPane1.setSize(400,250);
    jButton2.setAlignmentY((float) 0.0);
    jButton2.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton2.setActionMap(null);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setText("jButton2");
    // The send is wired to mouse clicks, so it fires on a pointer click on the button.
    jButton2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jButton2_mouseClicked(e);
      }
    });
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    borderLayout1.setHgap(5);
    borderLayout1.setVgap(5);
    // Only the 90-pixel preferred height matters in the NORTH region; the width follows the frame.
    jPanel1.setPreferredSize(new Dimension(10, 90));
    jPanel1.setToolTipText("");
    jTextField1.setPreferredSize(new Dimension(180, 22));
    jTextField1.setToolTipText("");
    jTextField2.setPreferredSize(new Dimension(180, 22));
    jLabel1.setToolTipText("");
    jLabel1.setText("UserID");
    jLabel2.setToolTipText("");
    jLabel2.setText("Password");
    jLabel3.setToolTipText("");
    jLabel3.setText("DestNo");
    jLabel4.setToolTipText("");
    jLabel4.setText("Content");
    // The UserID and Password fields are narrower (60 pixels) than DestNo and Content (180
    // pixels).
    jTextField4.setPreferredSize(new Dimension(60, 22));
    jTextField3.setPreferredSize(new Dimension(60, 22));
    contentPane.add(jButton2, BorderLayout.SOUTH);
    contentPane.add(jTextPane1, BorderLayout.CENTER);
    contentPane.add(jPanel1, BorderLayout.NORTH);
    // Each label is added just before its field, so the FlowLayout shows them as label-field pairs
    // in reading order.
    jPanel1.add(jLabel1, null);
    jPanel1.add(jTextField4, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jTextField3, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jTextField2, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(jTextField1, null);
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    // The default handling runs first, then the process exits on closing, so no other windows are
    // left behind.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      System.exit(0);
    }
  }

 /**
  * One CoCaldaBex instance is shared by every click.
  */
 CoCaldaBex s=new CoCaldaBex();
  void jButton2_actionPerformed(ActionEvent e) {

  }

  /**
   * The send runs in the mouse click handler on the event thread, so the window does not repaint
   * until CaldaBex returns.
   */
  void jButton2_mouseClicked(MouseEvent e) {
   // The four field values go in as arguments six through nine; the host literal, empty strings
   // and zero values fill the other parameters unchanged on every click.
   String s1= s.CaldaBex("203.0.113.10","",0,"","",jTextField4.getText(),jTextField3.getText(),jTextField2.getText(),jTextField1.getText(),"","0","0","0","0");
    jTextPane1.setText(s1);
  }
}
