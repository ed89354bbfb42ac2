/*
 * A Swing test window collects parameters for sending a message in the top panel and for a history
 * query in the bottom panel, and shows results in a text pane in the middle. A mouse click on
 * either button reads the current text field contents as plain strings, passes them to the one
 * CoCaldaBex instance held in s, and writes the returned string into the pane. Both calls share
 * the IP, user ID and password fields from the top panel, so those values apply to queries as
 * well. Closing the window ends the JVM.
 */
package apitest;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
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

public class Frame1 extends JFrame {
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
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel4 = new JLabel();
  /**
   * Created once together with the frame and used by both click handlers, so any state this object
   * keeps carries over between sends and queries.
   */
  CoCaldaBex s = new CoCaldaBex();
  JButton jButton1 = new JButton();
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  JPanel jPanel2 = new JPanel();
  JTextField jTextField5 = new JTextField();
  JTextField jTextField6 = new JTextField();
  JTextField jTextField7 = new JTextField();
  JTextField jTextField8 = new JTextField();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JTextField jTextField9 = new JTextField();
  JTextField jTextField10 = new JTextField();
  JTextField jTextField11 = new JTextField();
  JTextField jTextField12 = new JTextField();
  JTextField jTextField13 = new JTextField();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel10 = new JLabel();
  JLabel jLabel11 = new JLabel();
  JLabel jLabel12 = new JLabel();
  JLabel jLabel13 = new JLabel();

  public static void main(String[] args) {
    // The frame has a fixed size from jbInit and pack is never called, so it opens at 648 by 321.
    new Frame1().setVisible(true);
  }

  //Construct the frame
  public Frame1() {
    // Enabling the window event mask makes AWT pass window events to processWindowEvent even
    // though no WindowListener is registered; without it the override below would never see the
    // closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // If jbInit throws, the stack trace is printed and the constructor still returns, so main can
    // show a frame whose components were only partly set up.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    // The cast depends on the content pane being a JPanel, which is what JFrame installs by
    // default.
    contentPane = (JPanel) this.getContentPane();
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder(BorderFactory.createEmptyBorder(),"");
    titledBorder3 = new TitledBorder("");
    titledBorder4 = new TitledBorder("");
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(648, 321));
    this.setTitle("Frame Title");
    jTextPane1.setBackground(Color.white);
    jTextPane1.setAlignmentX((float) 0.1);
    jTextPane1.setAlignmentY((float) 0.1);
    jTextPane1.setBorder(BorderFactory.createLineBorder(Color.black));
    // Integer.MAX_VALUE in both directions puts no upper limit on how far the pane can grow.
    jTextPane1.setMaximumSize(new Dimension(2147483647, 2147483647));
    jTextPane1.setOpaque(true);
    jTextPane1.setPreferredSize(new Dimension(30, 40));
    jTextPane1.setRequestFocusEnabled(true);
    jTextPane1.setVerifyInputWhenFocusTarget(true);
    jTextPane1.setMargin(new Insets(3, 3, 3, 3));
    jTextPane1.setSelectionEnd(0);
    // This size is only a starting value, because the CENTER region of the BorderLayout resizes
    // the pane to fill all space left by the two panels.
    jTextPane1.setSize(400, 250);
    // Font style 0 is Font.PLAIN, and every label and button below uses this same family at size
    // 12.
    jButton2.setFont(new java.awt.Font("宋体", 0, 12));
    jButton2.setAlignmentY((float) 0.0);
    jButton2.setBorder(BorderFactory.createRaisedBevelBorder());
    jButton2.setPreferredSize(new Dimension(70, 25));
    jButton2.setActionMap(null);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setText("发送消息");
    // The work is done in the mouse listener, and the action listener below forwards to a method
    // with an empty body.
    jButton2.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jButton2_mouseClicked(e);
      }
    });
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    // The 5 pixel gaps separate the NORTH, CENTER and SOUTH regions from each other.
    borderLayout1.setHgap(5);
    borderLayout1.setVgap(5);
    jPanel1.setEnabled(true);
    jPanel1.setAlignmentX((float) 0.5);
    jPanel1.setAlignmentY((float) 0.5);
    jPanel1.setBorder(null);
    jPanel1.setDebugGraphicsOptions(0);
    jPanel1.setMaximumSize(new Dimension(32767, 32767));
    jPanel1.setMinimumSize(new Dimension(0, 0));
    // jPanel1 keeps JPanel's default FlowLayout, and the NORTH region uses only its preferred
    // height, so the 90 pixels give the flow room to wrap the nine label and field pairs plus the
    // button onto several rows inside the 648 pixel width.
    jPanel1.setPreferredSize(new Dimension(10, 90));
    jPanel1.setRequestFocusEnabled(true);
    jPanel1.setToolTipText("");
    jPanel1.setVerifyInputWhenFocusTarget(false);
    jPanel1.setActionMap(null);
    jTextField1.setPreferredSize(new Dimension(50, 22));
    jTextField1.setToolTipText("");
    // Every field is pre-filled, so a click works without typing; the default texts are sent
    // exactly as shown.
    jTextField1.setText("test");
    jTextField2.setPreferredSize(new Dimension(80, 22));
    jTextField2.setText("13000000000");
    jLabel1.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel1.setAlignmentX((float) 0.0);
    jLabel1.setToolTipText("");
    jLabel1.setActionMap(null);
    jLabel1.setText("用户ID");
    jLabel2.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel2.setToolTipText("");
    jLabel2.setText("用户密码");
    jLabel3.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel3.setToolTipText("");
    jLabel3.setText("目标号码");
    jLabel4.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel4.setToolTipText("");
    jLabel4.setText("发送内容：");
    jTextField4.setPreferredSize(new Dimension(60, 22));
    jTextField4.setText("demo");
    jTextField3.setPreferredSize(new Dimension(60, 22));
    jTextField3.setText("111111");
    jButton1.setFont(new java.awt.Font("宋体", 0, 12));
    jButton1.setText("查询历史");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jButton1_mouseClicked(e);
      }
    });
    jTextField5.setPreferredSize(new Dimension(60, 22));
    jTextField5.setToolTipText("");
    jTextField5.setCaretPosition(0);
    jTextField5.setSelectionStart(0);
    jTextField5.setText("1");
    jTextField5.setColumns(0);
    jTextField5.setScrollOffset(0);
    jTextField7.setPreferredSize(new Dimension(60, 22));
    jTextField7.setText("2004-01-01");
    jTextField8.setPreferredSize(new Dimension(60, 22));
    jTextField8.setSelectedTextColor(Color.white);
    jTextField8.setSelectionStart(10);
    jTextField8.setText("2006-02-01");
    jLabel5.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel5.setToolTipText("");
    jLabel5.setText("开始时间");
    jLabel6.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel6.setToolTipText("");
    jLabel6.setText("查询手机号码");
    jLabel7.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel7.setText("查询页数");
    jTextField6.setPreferredSize(new Dimension(60, 22));
    jTextField6.setRequestFocusEnabled(true);
    jTextField6.setText("13000000000");
    jLabel8.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel8.setToolTipText("");
    jLabel8.setText("结束时间");
    jTextField9.setFont(new java.awt.Font("宋体", 0, 12));
    jTextField9.setMinimumSize(new Dimension(6, 21));
    jTextField9.setPreferredSize(new Dimension(50, 21));
    // These four "0" fields are passed to CaldaBex as strings and are never parsed or checked
    // here.
    jTextField9.setText("0");
    jTextField10.setFont(new java.awt.Font("宋体", 0, 12));
    jTextField10.setPreferredSize(new Dimension(50, 21));
    jTextField10.setText("0");
    jTextField11.setFont(new java.awt.Font("宋体", 0, 12));
    jTextField11.setPreferredSize(new Dimension(50, 21));
    jTextField11.setSelectionStart(12);
    jTextField11.setText("0");
    jTextField12.setFont(new java.awt.Font("宋体", 0, 12));
    jTextField12.setPreferredSize(new Dimension(50, 21));
    jTextField12.setText("0");
    jTextField13.setFont(new java.awt.Font("宋体", 0, 12));
    jTextField13.setPreferredSize(new Dimension(50, 21));
    // The same address string is passed as the first argument of both the send and the query
    // calls.
    jTextField13.setText("127.0.0.1");
    jLabel9.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel9.setText("是否需要确认报告");
    jLabel10.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel10.setText("确认消息发送到用户手机");
    jLabel11.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel11.setText("是否需要回复");
    jLabel12.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel12.setText("回复信息发送到用户手机");
    jLabel13.setFont(new java.awt.Font("宋体", 0, 12));
    jLabel13.setText("IP地址");
    // Adding order sets the left-to-right flow order, with each label placed before its field. The
    // field numbers do not follow the label numbers: jLabel1 is paired with jTextField4, jLabel2
    // with jTextField3, jLabel3 with jTextField2 and jLabel4 with jTextField1, and the handlers
    // read the fields by these names.
    jPanel1.add(jLabel1, null);
    jPanel1.add(jTextField4, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jTextField3, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jTextField2, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(jTextField1, null);
    jPanel1.add(jLabel9, null);
    jPanel1.add(jTextField9, null);
    jPanel1.add(jLabel10, null);
    jPanel1.add(jTextField10, null);
    jPanel1.add(jLabel11, null);
    jPanel1.add(jTextField11, null);
    jPanel1.add(jLabel12, null);
    jPanel1.add(jTextField12, null);
    jPanel1.add(jLabel13, null);
    jPanel1.add(jTextField13, null);
    jPanel1.add(jButton2, null);
    // jPanel2 also keeps the default FlowLayout, so the query labels, fields and button sit in one
    // wrapped row along the bottom edge.
    contentPane.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jLabel7, null);
    jPanel2.add(jTextField5, null);
    jPanel2.add(jLabel6, null);
    jPanel2.add(jTextField6, null);
    jPanel2.add(jLabel5, null);
    jPanel2.add(jTextField7, null);
    jPanel2.add(jLabel8, null);
    jPanel2.add(jTextField8, null);
    jPanel2.add(jButton1, null);
    contentPane.add(jTextPane1, BorderLayout.CENTER);
    contentPane.add(jPanel1,BorderLayout.NORTH);
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass runs first, so normal window processing, such as the default close operation,
    // happens before the exit check.
    super.processWindowEvent(e);
    // Only WINDOW_CLOSING ends the program; other window events such as iconifying are processed
    // normally and the program keeps running.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  void jButton2_actionPerformed(ActionEvent e) {

  }

  /**
   * The fields are read in the order IP, user ID, password, target number and content, then the
   * four "0" fields 9 to 12. Empty strings and 0 are passed as fixed values for the parameters
   * that have no field in the form.
   */
  void jButton2_mouseClicked(MouseEvent e) {
    // The call runs on the event dispatch thread, so the window does not repaint or respond until
    // CaldaBex returns.
    String s1 = s.CaldaBex(jTextField13.getText(), "", 0,"", "",jTextField4.getText(),jTextField3.getText(), jTextField2.getText(), jTextField1.getText(), "",jTextField9.getText(),jTextField10.getText(),jTextField11.getText(),jTextField12.getText());
    // Whatever string CaldaBex returns replaces the whole pane contents, so each send overwrites the
    // previous result.
    jTextPane1.setText(s1);
  }

  void jButton1_mouseClicked(MouseEvent e) {
    // The user ID and password come from the top panel. The query number (jTextField6) is passed
    // before the page count (jTextField5), which is the reverse of their display order, and it is
    // followed by the start and end dates exactly as typed, for example "2004-01-01".
    String sl = s.Queryhistory(jTextField13.getText(), "", 0, "", "", jTextField4.getText(), jTextField3.getText(),
                               jTextField6.getText(), jTextField5.getText(), jTextField7.getText(), jTextField8.getText());
    // As with sending, the returned string replaces everything in the pane, so the previous send
    // or query result is lost.
    jTextPane1.setText(sl);

  }

  void jButton1_actionPerformed(ActionEvent e) {

  }

}
