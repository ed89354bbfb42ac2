/*
 * Runs a Swing test program that drives a messaging client through connect, login, send, receive
 * and disconnect. main builds the shared connection factory, either from a fixed set of arguments
 * or from a single command-line argument, and then calls init to build the window. The buttons
 * share the static factory and client: connecting takes a client from the factory and enables the
 * other four buttons, and disconnecting returns the buttons to the starting state. Each action
 * writes its result or its error text into the feedback area.
 */
package com.melbevex.test;

import com.melbevex.exception.InitException;
import com.melbevex.exception.LoginException;
import com.melbevex.exception.QuerySmsException;
import com.melbevex.exception.SendSMSException;
import com.melbevex.ui.MOClient;
import com.melbevex.ui.MOConnectionFactory;
import com.melbevex.ui.SMSList;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TestCase{
    /**
     * All widgets are static fields so the anonymous listeners and the static setup methods can
     * reach them without an instance.
     */
    static JFrame jframe=new JFrame("MobileOpen二次开发接口测试程序");
    /**
     * Holds the phone number that the send button passes as the destination.
     */
    static final JTextField jt1=new JTextField(25);
    /**
     * Holds the message text for the send button.
     */
    static final JTextArea jt2=new JTextArea(10,30);
    /**
     * Feedback area where every button writes its result or error.
     */
    static final JTextArea jt3=new JTextArea(10,30);
    static JButton jb1=new JButton("建立连接");
    static JButton jb2=new JButton("登陆");
    static JButton jb3=new JButton("发短信息");
    static JButton jb4=new JButton("收短信息");
    static JButton jb5=new JButton("断开连接");
    static final JLabel jl1=new JLabel("手机号码：");
    static final JLabel jl2=new JLabel("返馈信息");
    /**
     * Set once in main before init; the connect button relies on it being non-null.
     */
    static MOConnectionFactory mf;
    static MOClient client;
    
    public static void init(){
        // setupJFrame already makes the frame visible, so the components added below appear after
        // the pack call at the end.
        setupJFrame();
        
        addAction();
        
        JPanel p1=new JPanel();
        JPanel p2=new JPanel();
        JPanel p3=new JPanel();
        JPanel p4=new JPanel();
        
        JPanel p5=new JPanel();
        
        JPanel p7=new JPanel();
        JPanel p8=new JPanel();
        
        JPanel p6=new JPanel();
        
        // Scroll panes wrap the panels holding the two text areas so long content can scroll.
        JScrollPane jsp1=new JScrollPane(p5);
        JScrollPane jsp2=new JScrollPane(p8);
        p1.setLayout(new FlowLayout());
        p2.setLayout(new FlowLayout());
        p4.setLayout(new FlowLayout());
        p3.setLayout(new FlowLayout());
        p5.setLayout(new FlowLayout());
        p6.setLayout(new BoxLayout(p6,BoxLayout.Y_AXIS));
         
        
        // A Swing component has only one parent, so adding p3 to the content pane later moves it
        // out of p2; p2 ends up holding just jsp1.
        p2.add(p3);
        p2.add(jsp1);
        
        p6.add(p7);
        // jsp2 is likewise moved into the content pane later, so p6 keeps only p7.
        p6.add(jsp2);
        
        p1.add(jl1);
        p1.add(jt1);
        
        p5.add(jt2);
        
        p7.add(jl2);
        
        p8.add(jt3);
        
        p3.add(jb1);
        p3.add(jb2);
        p3.add(jb3);
        p3.add(jb4);
        p3.add(jb5);        
        
        Container c=jframe.getContentPane();
        c.add(p1);
        c.add(p2);
        c.add(p3);
        c.add(jsp2);        
        // pack resizes the frame to the preferred sizes of its contents, replacing the 400 by 400
        // size set in setupJFrame.
        jframe.pack();
        jframe.setVisible(true);
    }
    
    public static void addAction(){
        // Only connect is enabled at first, so the buttons that use client cannot run before a
        // client exists.
        jb1.setEnabled(true);
        jb2.setEnabled(false);
        jb3.setEnabled(false);
        jb4.setEnabled(false);
        jb5.setEnabled(false);
        
        jb1.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    try{
                        // If getClient throws, the buttons keep their state and the error text
                        // goes to the feedback area.
                        client=mf.getClient();
                        jt3.setText("连接成功");
                        jb1.setEnabled(false);
                        jb2.setEnabled(true);
                        jb3.setEnabled(true);
                        jb4.setEnabled(true);
                        jb5.setEnabled(true);                        
                    }catch(UnknownHostException e1){
                        jt3.setText("连接失败"+e1.toString());
                        e1.printStackTrace();
                    }
                    catch(IOException e2){
						jt3.setText("连接失败"+e2.toString());
						e2.printStackTrace();
                    }
                }
            }
        );
        
        jb2.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    try{
                        // Login success does not change the buttons; send and receive were already
                        // enabled by a successful connect.
                        client.Login();
                        jt3.setText("登陆成功");
                    }catch(LoginException e1){
                        jt3.setText(e1.toString());
                        e1.printStackTrace();
                    }
                }
            }
        );
        
        jb3.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    try{
                        // The returned long is shown as the message ID.
                        long l=client.advSubmitShortMsg(jt1.getText(), jt2.getText());
						jt3.setText("发短信成功,ID:"+l);
                    }catch(SendSMSException e1){
                        jt3.setText("发短信失败"+e1.toString());

                        e1.printStackTrace();
                    }
                }
            }

        );
        
        jb4.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    try{
                        // Each field is appended by reading the current text back and setting it
                        // again, with CRLF line breaks after every line.
                        ArrayList l=client.GetDeliverMsg();
                        Iterator it=l.iterator();
                        jt3.setText("收到"+l.size()+"条消息\r\n");
                        while (it!=null && it.hasNext()){
                        	SMSList s=(SMSList)it.next();
                            jt3.setText(jt3.getText()+"短消息ID:"+s.getMsg_id()+"\r\n");
                            jt3.setText(jt3.getText()+"目的地址:"+s.getDestnation_id()+"\r\n");
                            jt3.setText(jt3.getText()+"编码格式:"+s.getMsg_fmt()+"\r\n");
                            jt3.setText(jt3.getText()+"发信人:"+s.getSrcterminal_id()+"\r\n");
                            jt3.setText(jt3.getText()+"短消息内容:"+s.getMsg_content()+"\r\n");
                        }
                    }catch(QuerySmsException e1){
                        jt3.setText(e1.toString());
                        e1.printStackTrace();
                    }
                    
                }
            }
        );
        
        jb5.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // After disconnect the client field keeps the old object, but the buttons
                    // force a new connect before it is used again.
                    client.disconnect();
                    jt3.setText("断开连接成功");
                    jb1.setEnabled(true);
                    jb2.setEnabled(false);
                    jb3.setEnabled(false);
                    jb4.setEnabled(false);
                    jb5.setEnabled(false);                    
                }
            }
        );
    }
    
    public static void setupJFrame(){
        jframe.setSize(400,400);
        jframe.setVisible(true);
        jframe.setResizable(false);
        
        // A vertical BoxLayout stacks the panels that init adds, in the order they are added.
        jframe.getContentPane().setLayout(new BoxLayout(jframe.getContentPane(),BoxLayout.Y_AXIS));
        
        WindowListener l=new WindowAdapter(){
                    public void windowClosing(WindowEvent e){
                        System.exit(0);
                    }                    
            };
        jframe.addWindowListener(l);
        
    }
    
    public static void main(String[] args){
        // With no arguments the factory gets a fixed set of connection and account values; any
        // argument switches to the single-argument form.
        if (args.length<1){
            try{
                mf=MOConnectionFactory.getInstance("192.168.0.119", 8101, 0, "", "", "", 0, 11111, "cw", "1", "2002040901242", "sdfsdf", "1111101", "192.168.0.191", 8101, "0", "30000");
                init();
            }
            catch(InitException e1){
                // Setup failure prints the trace and exits with status 0 before any window is
                // built.
                e1.printStackTrace();
                System.exit(0);
            }
        }
        else{
            try{
                // Only the first argument is used; any further arguments are ignored.
                mf = MOConnectionFactory.getInstance(args[0]);
                init();
            }
                catch(InitException e){
                    e.printStackTrace();
                    System.exit(0);                    
                }
        }
    }
}
