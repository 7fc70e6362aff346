package co.ralnetix.vescan.pojo;

/**
 * One event as posted, in a list, by MiddlewareApi.postEvents. Field names are the JSON keys.
 */
public class MessageDto {
    int messageType;
    String messageTime;
    String subject;
    String body;
    SaleDto sale;

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSale(SaleDto sale) {
        this.sale = sale;
    }
}
