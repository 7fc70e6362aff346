/*
 * Mirrors a nested JSON configuration: a top-level EnabledHostModule string and a Heartland object
 * holding a library file name, a communication mode and two transport blocks, Curl and Socket.
 * Gson maps each level through the @SerializedName keys, and every leaf value, including ports,
 * timeouts and flags, is a String the caller must parse. Curl holds a header array and an Options
 * object whose keys are written in upper case. Each nested type is an inner, non-static class, so
 * creating one with new needs an enclosing instance, as in config.new Heartland().
 */
package co.ralnetix.vescan.pojo;

import com.google.gson.annotations.SerializedName;

public class HeartlandConfigDto {

    /**
     * Read as a plain string; nothing in this class checks it against the Heartland block beside
     * it.
     */
    @SerializedName("EnabledHostModule")
    String enabledHostModule;
    /**
     * Null when the JSON has no Heartland key, so callers must check for null before calling
     * getters on it.
     */
    @SerializedName("Heartland")
    Heartland heartland;

    public String getEnabledHostModule() {
        return enabledHostModule;
    }

    public void setEnabledHostModule(String enabledHostModule) {
        this.enabledHostModule = enabledHostModule;
    }

    public Heartland getHeartland() {
        return heartland;
    }

    public void setHeartland(Heartland heartland) {
        this.heartland = heartland;
    }

    /**
     * Groups the Heartland settings; both transport blocks are held at once, and nothing here
     * picks between them.
     */
    public class Heartland {
        String libFile;
        /**
         * CommMode is a free string; how it selects between Curl and Socket is left to whoever
         * reads this object.
         */
        @SerializedName("CommMode")
        String commMode;

        @SerializedName("Curl")
        Curl curl;
        @SerializedName("Socket")
        Socket socket;

        public String getLibFile() {
            return libFile;
        }

        public void setLibFile(String libFile) {
            this.libFile = libFile;
        }

        public String getCommMode() {
            return commMode;
        }

        public void setCommMode(String commMode) {
            this.commMode = commMode;
        }

        public Curl getCurl() {
            return curl;
        }

        public void setCurl(Curl curl) {
            this.curl = curl;
        }

        public Socket getSocket() {
            return socket;
        }

        public void setSocket(Socket socket) {
            this.socket = socket;
        }

        /**
         * Socket transport settings, where host, port, timeouts and keep-alive are all strings.
         */
        public class Socket {
            /**
             * Gson accepts a JSON number into a String field, so "HostPort": 8080 is read as the
             * text "8080", and Integer.parseInt is then needed to use it as a port.
             */
            @SerializedName("HostIP")
            String hostIp;
            @SerializedName("HostPort")
            String hostPort;
            @SerializedName("SendTimeout")
            String sendTimeout;
            /**
             * Timeouts carry no unit in this class, so their meaning rests with the reader of the
             * value.
             */
            @SerializedName("RecvTimeout")
            String recvTimeout;
            @SerializedName("ConnKeepAlive")
            String connKeepAlive;

            public String getConnKeepAlive() {
                return connKeepAlive;
            }

            public void setConnKeepAlive(String connKeepAlive) {
                this.connKeepAlive = connKeepAlive;
            }

            public String getHostIp() {
                return hostIp;
            }

            public void setHostIp(String hostIp) {
                this.hostIp = hostIp;
            }

            public String getHostPort() {
                return hostPort;
            }

            public void setHostPort(String hostPort) {
                this.hostPort = hostPort;
            }

            public String getSendTimeout() {
                return sendTimeout;
            }

            public void setSendTimeout(String sendTimeout) {
                this.sendTimeout = sendTimeout;
            }

            public String getRecvTimeout() {
                return recvTimeout;
            }

            public void setRecvTimeout(String recvTimeout) {
                this.recvTimeout = recvTimeout;
            }
        }

        /**
         * Curl transport settings: a list of header strings and a nested Options block.
         */
        public class Curl {
            /**
             * Read from a JSON array of strings; a missing key leaves null, while an empty array
             * gives length 0.
             */
            @SerializedName("HeadArray")
            String[] headArray;
            @SerializedName("Options")
            Options options;

            public String[] getHeadArray() {
                return headArray;
            }

            public void setHeadArray(String[] headArray) {
                this.headArray = headArray;
            }

            public Options getOptions() {
                return options;
            }

            public void setOptions(Options options) {
                this.options = options;
            }

            /**
             * Options keys are upper-case and sometimes contain underscores, such as
             * SSL_VERIFYPEER, so the Java field names differ from the JSON keys and only the
             * annotations link them.
             */
            public class Options {

                @SerializedName("USERAGENT")
                String userAgent;
                @SerializedName("TIMEOUT")
                String timeout;
                /**
                 * Flag values are strings as well; a JSON boolean true is read into this field as
                 * the text "true".
                 */
                @SerializedName("FOLLOWLOCATION")
                String followLocation;
                @SerializedName("MAXREDIRS")
                String maxRedirs;
                /**
                 * SSLVERSION and SSL_VERIFYPEER are also kept as text and passed on exactly as
                 * read.
                 */
                @SerializedName("SSLVERSION")
                String sslVersion;
                @SerializedName("SSL_VERIFYPEER")
                String sslVerifyPeer;
                @SerializedName("CAPATH")
                String caPath;
                @SerializedName("CAINFO")
                String caInfo;
                @SerializedName("CUSTOMREQUEST")
                String customRequest;
                /**
                 * The target URL lives inside Options, not beside HeadArray in Curl.
                 */
                @SerializedName("URL")
                String url;

                public String getCaPath() {
                    return caPath;
                }

                public void setCaPath(String caPath) {
                    this.caPath = caPath;
                }

                public String getCaInfo() {
                    return caInfo;
                }

                public void setCaInfo(String caInfo) {
                    this.caInfo = caInfo;
                }

                public String getCustomRequest() {
                    return customRequest;
                }

                public void setCustomRequest(String customRequest) {
                    this.customRequest = customRequest;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getSslVersion() {
                    return sslVersion;
                }

                public void setSslVersion(String sslVersion) {
                    this.sslVersion = sslVersion;
                }

                public String getUserAgent() {
                    return userAgent;
                }

                public void setUserAgent(String userAgent) {
                    this.userAgent = userAgent;
                }

                public String getTimeout() {
                    return timeout;
                }

                public void setTimeout(String timeout) {
                    this.timeout = timeout;
                }

                public String getFollowLocation() {
                    return followLocation;
                }

                public void setFollowLocation(String followLocation) {
                    this.followLocation = followLocation;
                }

                public String getMaxRedirs() {
                    return maxRedirs;
                }

                public void setMaxRedirs(String maxRedirs) {
                    this.maxRedirs = maxRedirs;
                }

                public String getSslVerifyPeer() {
                    return sslVerifyPeer;
                }

                public void setSslVerifyPeer(String sslVerifyPeer) {
                    this.sslVerifyPeer = sslVerifyPeer;
                }
            }
        }
    }
}
