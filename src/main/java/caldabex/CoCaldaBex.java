/*
 * Sends text messages and queries sent-message history through one SmsSender per instance, and
 * returns each outcome as a tag fragment. Either constructor reads enterId, port, protocol and
 * host from a properties file. Every public method first refuses to work when enterId is missing,
 * then logs in only if needed, using the configured host instead of the caller's HostAddr when one
 * is set. The send methods check that each semicolon-separated recipient is all digits, switch the
 * separators to commas, call sendMsg, and fold the result or exception into makeSmsResMessage.
 */
package caldabex;

import com.melbevex.exception.SendSMSException;
import com.melbevex.qxt.message.sm.MessageError;
import com.melbevex.qxt.message.sm.MessageErrorList;
import com.melbevex.qxt.po.PageRecord;
import com.melbevex.qxt.po.ShortMsgPO;
import com.melbevex.ui.SmsSender;

import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class CoCaldaBex{
    /**
     * Its login state carries across calls, so only a call that finds it logged out logs in again.
     */
    SmsSender sender = new SmsSender();
    private String enterId = null;
    /**
     * Default used when the properties file has no port entry.
     */
    private int port = 5000;
    /**
     * "1" for http and "0" otherwise, as set by the constructors.
     */
    private String protocol = "1";
    /**
     * 配置文件中的服务器地址，设置时代替HostAddr参数
     */
    private String host = null;
    /**
     * Reads ./mobileopen.properties relative to the working directory. If the file cannot be
     * opened or loaded, the constructor returns with the defaults and enterId stays null, so every
     * later call reports the configuration error.
     */
    public CoCaldaBex(){
    	Properties props= new Properties();
        try (FileInputStream in = new FileInputStream("./mobileopen.properties")){
        	props.load(in);
        }catch(Exception e){
     	   return;
        }

        enterId = props.getProperty("enterId");
        // This line is outside the try, so a port value that is not an integer throws
        // NumberFormatException out of the constructor.
        port = Integer.parseInt(props.getProperty("port", String.valueOf(port)));
        // Any protocol other than http (compared case-insensitively) maps to "0"; a missing entry
        // counts as http.
        protocol=(props.getProperty("protocol", "http").equalsIgnoreCase("http"))?"1":"0";
        host = props.getProperty("host");
    }
    /**
     * Works the same way as the no-argument constructor, but the caller supplies the properties
     * path.
     */
    public CoCaldaBex(String propertis){
    	Properties props= new Properties();
        try (FileInputStream in = new FileInputStream(propertis)){
        	props.load(in);
        }catch(Exception e){
     	   return;
        }
    	enterId = props.getProperty("enterId");
        port = Integer.parseInt(props.getProperty("port", String.valueOf(port)));
        protocol=(props.getProperty("protocol", "http").equalsIgnoreCase("http"))?"1":"0";
        host = props.getProperty("host");
    }

    /**
     *
     * @param HostAddr
     * @param ProxyServer
     * @param ProxyPort
     * @param ProxyUser
     * @param ProxyPass
     * @param UserID
     * @param Password
     * @param DestNo String 手机号码，不同收件人以分号分隔
     * @param Content
     * @param SendTime 第一次发送时间，一般为空串：“”
     * @return String xml 类型发送信息
     */
    public String CaldaBex(String HostAddr, String ProxyServer, int ProxyPort,
                         String ProxyUser, String ProxyPass, String UserID,
                         String Password, String DestNo, String Content,
                         String SendTime){
        String retDesc = null;
        int retCode=SUCCESS;
        // Checked before any network work; a null or empty enterId means the properties were not
        // loaded or lacked the entry.
        if(enterId==null||enterId.equalsIgnoreCase("")){
            retDesc="配置文件加载错误，请检查配置文件是否在程序目录中";
            return makeSmsResMessage(UNKNOWN_ERROR, retDesc, 0);
        }
        int sendCount=0;
        try{
            if (!sender.isLogin()){
            	// The configured host takes the place of HostAddr whenever it is non-empty.
            	sender.login(StringUtils.isEmpty(host) ? HostAddr : host, port, ProxyServer, ProxyPort,ProxyUser,
                               ProxyPass,30,enterId,UserID,Password,true);
            }
            // Every recipient must pass isNum before anything is sent, so one bad number rejects
            // the whole batch and reports MaxSendCount 0.
            String[] dest=StringUtils.split(DestNo, ";");
            for(int i=0;i<dest.length;i++){
                if(!isNum(dest[i])){
                    retDesc="手机号码不合法";
                    retCode=UNKNOWN_ERROR;
                    return makeSmsResMessage(retCode, retDesc,sendCount);
                }
            }
            if(dest!=null){
                // sendCount is the number of recipients: "13800000000;13900000000" gives 2. It is
                // reported even if the send then fails.
                sendCount=dest.length;
            }

            // The sender is given comma-separated recipients, so "a;b" becomes "a,b".
            DestNo = StringUtils.replace(DestNo, ";", ",");
            // This overload always asks for a status report (its last argument is true).
            MessageErrorList tmp= sender.sendMsg(DestNo, Content, SendTime, true);
            if (tmp.getErrorCount() == 0) {
                 retDesc = "发送成功";
            } else {
                retDesc = "发送失败";
                retCode = UNKNOWN_ERROR;
            }
        }catch(SendSMSException e){
            retDesc = e.getErrorDesc();
            retCode = e.getErrorCode();
        }catch(Exception e){
            retDesc = "未知错误";
            retCode = UNKNOWN_ERROR;
        }
        return makeSmsResMessage(retCode, retDesc,sendCount);
    }

    /**
     *
     * @param HostAddr
     * @param ProxyServer
     * @param ProxyPort
     * @param ProxyUser
     * @param ProxyPass
     * @param UserID
     * @param Password
     * @param DestNo String 手机号码，不同收件人以分号分隔
     * @param Content
     * @param SendTime 第一次发送时间，一般为空串：“”
     * @param querenuid 是否需要状态报告，只能为"1"或"0"
     * @param repuser
     * @param querenuid2
     * @param repuser2
     * @return String xml 类型发送信息
     */
    public String CaldaBex(String HostAddr, String ProxyServer, int ProxyPort,
                         String ProxyUser, String ProxyPass, String UserID,
                         String Password, String DestNo, String Content,
                         String SendTime,String querenuid,String repuser ,
                         String querenuid2 ,String repuser2 ){
        String retDesc = null;
        int retCode=SUCCESS;
        int sendCount=0;
        if(enterId==null||enterId.equalsIgnoreCase("")){
            retDesc="配置文件加载错误，请检查配置文件是否在程序目录中";
            return makeSmsResMessage(UNKNOWN_ERROR, retDesc,sendCount);
        }
        // Only "1" or "0" is accepted; "1" becomes true for the status-report flag passed to
        // sendMsg.
        if(querenuid==null||(!querenuid.equalsIgnoreCase("1")&&!querenuid.equalsIgnoreCase("0"))){
            retDesc="是否需要状态报告参数不正确";
            return makeSmsResMessage(UNKNOWN_ERROR, retDesc,sendCount);
        }
        try{
            if (!sender.isLogin()){
            	sender.login(StringUtils.isEmpty(host) ? HostAddr : host, port, ProxyServer, ProxyPort,ProxyUser,
                        ProxyPass,30,enterId,UserID,Password,true);
            }
            String[] dest=StringUtils.split(DestNo, ";");
            for(int i=0;i<dest.length;i++){
                if(!isNum(dest[i])){
                    retDesc="手机号码不合法";
                    retCode=UNKNOWN_ERROR;
                    return makeSmsResMessage(retCode, retDesc,sendCount);
                }
            }
            if(dest!=null){
                sendCount=dest.length;
            }
            DestNo = StringUtils.replace(DestNo, ";", ",");
            MessageErrorList tmp= sender.sendMsg(DestNo, Content, SendTime, querenuid.equalsIgnoreCase("1"));
            // A null result list is reported as a failed send rather than dereferenced.
            if(tmp==null){
                retDesc="发送失败";
                retCode=UNKNOWN_ERROR;
            }else{
                if (tmp.getErrorCount() == 0) {
                    retDesc = "发送成功";
               } else {
                   // Each error in the list is written to standard error; the returned result only
                   // says that the send failed.
                   for (int i = 0; i < tmp.getErrorCount(); i++) {
                       MessageError error = (MessageError)tmp.getErrorList().
                                             get(i);
                       System.err.println("错误码：" + error.getErrorID() +
                                          "，错误描述：" + error.getErrorDes());
                   }
                   retDesc = "发送失败";
                   retCode = UNKNOWN_ERROR;
                }
            }

        }catch(SendSMSException e){
            retDesc = e.getErrorDesc();
            retCode = e.getErrorCode();
        }catch(Exception e){
            // Here the exception's own message becomes RstMsg, unlike the first overload.
            retDesc = e.getMessage();
            retCode = UNKNOWN_ERROR;
        }
        return makeSmsResMessage(retCode, retDesc,sendCount);
    }
    
    
    /**
     *
     * @param HostAddr
     * @param ProxyServer
     * @param ProxyPort
     * @param ProxyUser
     * @param ProxyPass
     * @param UserID
     * @param Password
     * @param DestNo String 手机号码
     * @param pagenum 页码
     * @param Sdate 开始日期
     * @param Edate 结束日期
     * @return String xml 类型查询结果
     */
    public String Queryhistory(String HostAddr, String ProxyServer, int ProxyPort,
                         String ProxyUser, String ProxyPass, String UserID,
                         String Password, String DestNo,String pagenum,
                         String Sdate,String Edate){
        String retDesc = "";
        // On configuration failure this method returns the plain message text, not a tag fragment.
        if(enterId==null||enterId.equalsIgnoreCase("")){
            retDesc="配置文件加载错误，请检查配置文件是否在程序目录中";
            return retDesc;
        }

         StringBuffer sb=new StringBuffer();
        try{
            if (sender==null||!sender.isLogin()){
                sender.login(StringUtils.isEmpty(host) ? HostAddr : host, port, ProxyServer, ProxyPort,ProxyUser,
                        ProxyPass,30,enterId,UserID,Password,true);
            }
            // Date-only bounds are widened to whole days: a start of D becomes "D 00:00:00" and an
            // end of D becomes "D 23:59:59". Null or empty bounds pass through unchanged.
            if(Sdate!=null&&!Sdate.equalsIgnoreCase("")){
                   Sdate=Sdate+" "+"00:00:00";
            }
            if(Edate!=null&&!Edate.equalsIgnoreCase("")){
                Edate=Edate+" "+"23:59:59";
            }

           // pagenum must parse as an integer, and each page holds 20 records; a parse failure or
           // query error goes to the catch, which returns its message.
           PageRecord pr=sender.querySendShortMsg(DestNo, Sdate, Edate, Integer.parseInt(pagenum), 20);
           List l=pr.getRecord();
           //根据返回数据拼装报文xml格式

           if(l!=null){
               // Each record becomes a run of tags ending in "<br1>". The status tags carry fixed
               // values, and pagecount repeats the requested page number. With no records the
               // result is an empty string.
               for (int i = 0; i < l.size(); i++) {
                    ShortMsgPO q = (ShortMsgPO)l.get(i);
                    sb.append("<localid>");
                    sb.append(q.getRequestID());
                    sb.append("</localid>");
                    sb.append("<stime>");
                    sb.append(q.getSendTime());
                    sb.append("</stime>");
                    sb.append("<smobileno>");
                    sb.append(q.getDestAddr());
                    sb.append("</smobileno>");
                    sb.append("<scontent>");
                    sb.append(q.getContent());
                    sb.append("</scontent>");
                    sb.append("<sstatus>");
                    sb.append(0);
                    sb.append("</sstatus>");
                    sb.append("<sstatus2>");
                    sb.append("未设置");
                    sb.append("</sstatus2>");
                    sb.append("<sstatus3>");
                    sb.append("未设置");
                    sb.append("</sstatus3>");
                    sb.append("<sstatus31>");
                    sb.append("</sstatus31>");
                    sb.append("<pagecount>");
                    sb.append(pagenum);
                    sb.append("</pagecount>");
                    sb.append("<br1>");
                  }
              }
          retDesc=sb.toString();

        }catch(Exception e){
        	retDesc=e.getMessage();
        }

        return retDesc;
    }

    /**
     * 发送短信后，错误信息构造
     * @param ret int
     * @param retDesc String
     * @param maxSendCount int
     * @return String 消息构造
     */
    private String makeSmsResMessage(int ret, String retDesc, int maxSendCount){
        // Builds a fragment with no enclosing root: (0, "发送成功", 2) gives
        // <RstMsg>发送成功</RstMsg><ResultCode>0</ResultCode><MaxSendCount>2</MaxSendCount><FailResult>0</FailResult>.
        // retDesc is inserted as is, and FailResult is always 0.
        StringBuffer sb = new StringBuffer();
        sb.append("<RstMsg>");
        sb.append(retDesc);
        sb.append("</RstMsg>");
        sb.append("<ResultCode>");
        sb.append(ret);
        sb.append("</ResultCode>");
        sb.append("<MaxSendCount>");
        sb.append(maxSendCount);
        sb.append("</MaxSendCount>");
        sb.append("<FailResult>");
        sb.append(0);
        sb.append("</FailResult>");
        return sb.toString();
    }

    /**
     * 校验手机号码格式
     * @param num String
     * @return boolean 是否合理
     */
    private boolean isNum(String num){
        // Accepts only ASCII digits and rejects the empty string: "13800000000" passes, while
        // "138-0000" fails at the hyphen. The argument must not be null.
        String strTemp="0123456789";
        if(num.length()==0)
            return false;
        for(int i=0;i<num.length();i++){
            int j=strTemp.indexOf(num.charAt(i));
            if(j==-1)
                return false;
        }
        return true;
    }

    /**
     * ResultCode values: 0 on success and 999 for failures this class detects itself.
     */
    private static final int SUCCESS = 0;
    private static final int UNKNOWN_ERROR = 999;
}
