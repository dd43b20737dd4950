/*
 * Maps numeric wire ids to message classes and converts each message to and from a flat sequence
 * of primitive fields. The constructor fills the inherited id-to-class map and derives the reverse
 * class-to-id map from it. The generic read and write first handle the two header ints that every
 * message carries, then switch on the class id to a type-specific overload that moves that type's
 * fields in a fixed order. Nested messages, vectors and tables go through the inherited helpers
 * put, getInternalObject, getVector and getHashtable. For each type, read has to consume fields in
 * exactly the order and types that write emits them, because the stream carries no field names or
 * tags.
 */
package com.belvovo.messaging.tcpclient.impl;

import com.belvovo.messaging.tcpclient.client.coreio.IMessageInputStream;
import com.belvovo.messaging.tcpclient.client.coreio.IMessageOutputStream;
import com.belvovo.messaging.tcpclient.interfaces.MessageFactory;
import com.belvovo.messaging.tcpclient.messages.Message;
import com.belvovo.messaging.tcpclient.messages.client.Challenge;
import com.belvovo.messaging.tcpclient.messages.client.ChallengeAcceptance;
import com.belvovo.messaging.tcpclient.messages.client.DataRequest;
import com.belvovo.messaging.tcpclient.messages.client.ExternalLogin;
import com.belvovo.messaging.tcpclient.messages.client.ForgotPassword;
import com.belvovo.messaging.tcpclient.messages.client.ForgotPasswordResponse;
import com.belvovo.messaging.tcpclient.messages.client.HandshakeRequest;
import com.belvovo.messaging.tcpclient.messages.client.JoinQuiz;
import com.belvovo.messaging.tcpclient.messages.client.LoginRequest;
import com.belvovo.messaging.tcpclient.messages.client.Logout;
import com.belvovo.messaging.tcpclient.messages.client.OnlineFriendsRequest;
import com.belvovo.messaging.tcpclient.messages.client.OnlineFriendsResponse;
import com.belvovo.messaging.tcpclient.messages.client.PickOption;
import com.belvovo.messaging.tcpclient.messages.client.Ping;
import com.belvovo.messaging.tcpclient.messages.client.QuizAction;
import com.belvovo.messaging.tcpclient.messages.client.RankingCallRequest;
import com.belvovo.messaging.tcpclient.messages.client.RankingRequest;
import com.belvovo.messaging.tcpclient.messages.client.Registration;
import com.belvovo.messaging.tcpclient.messages.client.Rematch;
import com.belvovo.messaging.tcpclient.messages.client.RematchAcceptance;
import com.belvovo.messaging.tcpclient.messages.client.ReportIssue;
import com.belvovo.messaging.tcpclient.messages.client.Request;
import com.belvovo.messaging.tcpclient.messages.client.StartRound;
import com.belvovo.messaging.tcpclient.messages.common.AttributeMessage;
import com.belvovo.messaging.tcpclient.messages.common.PlayerProfile;
import com.belvovo.messaging.tcpclient.messages.common.StringEx;
import com.belvovo.messaging.tcpclient.messages.common.UserList;
import com.belvovo.messaging.tcpclient.messages.common.UserMiniProfile;
import com.belvovo.messaging.tcpclient.messages.common.UserProfileMsg;
import com.belvovo.messaging.tcpclient.messages.server.BaseGameHistory;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeProposal;
import com.belvovo.messaging.tcpclient.messages.server.ChallengeResponse;
import com.belvovo.messaging.tcpclient.messages.server.FriendsActivity;
import com.belvovo.messaging.tcpclient.messages.server.FriendsList;
import com.belvovo.messaging.tcpclient.messages.server.GameData;
import com.belvovo.messaging.tcpclient.messages.server.GameHistory;
import com.belvovo.messaging.tcpclient.messages.server.GameOver;
import com.belvovo.messaging.tcpclient.messages.server.GameStat;
import com.belvovo.messaging.tcpclient.messages.server.GameSummary;
import com.belvovo.messaging.tcpclient.messages.server.HandshakeResponse;
import com.belvovo.messaging.tcpclient.messages.server.HistoryMsg;
import com.belvovo.messaging.tcpclient.messages.server.LobbyData;
import com.belvovo.messaging.tcpclient.messages.server.LoginResponse;
import com.belvovo.messaging.tcpclient.messages.server.OptionResponse;
import com.belvovo.messaging.tcpclient.messages.server.OurHistoryData;
import com.belvovo.messaging.tcpclient.messages.server.PlayerData;
import com.belvovo.messaging.tcpclient.messages.server.PlayerFavouriteData;
import com.belvovo.messaging.tcpclient.messages.server.PlayerRankingData;
import com.belvovo.messaging.tcpclient.messages.server.PlayerScoreCard;
import com.belvovo.messaging.tcpclient.messages.server.QuestionData;
import com.belvovo.messaging.tcpclient.messages.server.RankingData;
import com.belvovo.messaging.tcpclient.messages.server.RankingcallResponse;
import com.belvovo.messaging.tcpclient.messages.server.RegistrationResponse;
import com.belvovo.messaging.tcpclient.messages.server.RematchRequest;
import com.belvovo.messaging.tcpclient.messages.server.RematchResponse;
import com.belvovo.messaging.tcpclient.messages.server.Response;
import com.belvovo.messaging.tcpclient.messages.server.RoundSummary;
import com.belvovo.messaging.tcpclient.messages.server.Server;
import com.belvovo.messaging.tcpclient.messages.server.ServersList;
import com.belvovo.messaging.tcpclient.messages.server.UnfinishedGame;
import com.belvovo.messaging.tcpclient.messages.server.UnfinishedGameData;

import java.io.IOException;
import java.util.Map;

/**
 * The annotation covers every member of the class, so unchecked conversions anywhere below,
 * including the raw Class entries in the constructor loop, produce no compiler warnings.
 */
@SuppressWarnings("unchecked")
public class MessageFactoryImpl extends MessageFactory {

    /**
     * Both lookup maps are complete once the constructor returns, which is what read and write
     * depend on. Their switches key on the id that getClassId gives for a message's class, so an
     * instance is ready to dispatch only after this table is built.
     */
    public MessageFactoryImpl() {

        // Wire ids of the message types
        classes.put(28673, Ping.class);
        classes.put(28674, StringEx.class);

        // Adding a message type takes several matching edits: an entry in this table, a case label
        // in read, a case label in write, and a typed read/write pair whose field orders agree.
        classes.put(27950, Server.class);
        classes.put(27951, ServersList.class);
        classes.put(28000, HandshakeRequest.class);
        classes.put(28001, HandshakeResponse.class);
        classes.put(28002, LoginRequest.class);
        classes.put(28003, LoginResponse.class);

        classes.put(28004, UserProfileMsg.class);
        classes.put(28005, Registration.class);
        classes.put(28006, RegistrationResponse.class);
        classes.put(28007, ExternalLogin.class);
        classes.put(28008, Logout.class);
        classes.put(28009, UserMiniProfile.class);
        classes.put(28010, LobbyData.class);

        classes.put(28011, FriendsList.class);
        classes.put(28012, DataRequest.class);
        classes.put(28013, PlayerData.class);
        classes.put(28014, PlayerFavouriteData.class);
        classes.put(28015, PlayerScoreCard.class);
        classes.put(28016, OurHistoryData.class);
        classes.put(28017, RankingData.class);

        classes.put(28018, HistoryMsg.class);
        classes.put(28019, GameHistory.class);
        classes.put(28020, RankingRequest.class);
        classes.put(28021, PlayerRankingData.class);

        classes.put(28022, UnfinishedGame.class);
        classes.put(28023, BaseGameHistory.class);
        classes.put(28024, UnfinishedGameData.class);
        classes.put(28025, JoinQuiz.class);

        classes.put(28030, GameData.class);
        classes.put(28031, PickOption.class);
        classes.put(28032, OptionResponse.class);
        classes.put(28033, GameOver.class);
        classes.put(28034, Challenge.class);

        classes.put(28035, ChallengeProposal.class);
        classes.put(28036, ChallengeAcceptance.class);
        classes.put(28037, PlayerProfile.class);
        classes.put(28038, ChallengeResponse.class);

        classes.put(28039, RoundSummary.class);
        classes.put(28040, QuestionData.class);
        classes.put(28041, ReportIssue.class);

        classes.put(28042, Request.class);
        classes.put(28043, Response.class);
        classes.put(28044, GameStat.class);
        classes.put(28045, QuizAction.class);
        classes.put(28046, GameSummary.class);
        classes.put(28047, StartRound.class);

        classes.put(28048, Rematch.class);
        classes.put(28049, RematchRequest.class);
        classes.put(28050, RematchAcceptance.class);
        classes.put(28051, RematchResponse.class);
        classes.put(28052, RankingCallRequest.class);

        classes.put(28053, RankingcallResponse.class);
        classes.put(28054, ForgotPassword.class);
        classes.put(28055, ForgotPasswordResponse.class);
        classes.put(28056, UserList.class);
        classes.put(28057, AttributeMessage.class);
        classes.put(28058, OnlineFriendsRequest.class);
        classes.put(28059, OnlineFriendsResponse.class);
        // The loop runs after the last put, so ids covers exactly the entries in classes at this
        // point. If two ids ever named the same class, only one would survive in ids, and which
        // one would depend on the map's iteration order.
        for (Map.Entry<Integer, Class> entry : classes.entrySet()) {
            ids.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Fills an already constructed message in place. The caller supplies the instance, and its
     * runtime class, not anything read from the stream, decides which overload runs. Example: for
     * a Ping the stream yields reqServerPeerId, msgNumber and then clientTime, three getInt calls
     * in that order.
     */
    @Override
    public void read(IMessageInputStream in, Message obj) throws IOException {
        // The header pair is read before dispatch for every message, so each typed overload below
        // starts at the first body field and must not read these two values again.
        obj.setReqServerPeerId(in.getInt());
        obj.setMsgNumber(in.getInt());

        // Each cast matches the class registered for its id, so it cannot fail while the
        // constructor table and these labels agree. An id with no matching case leaves the body
        // unread, and an IOException from any typed overload propagates straight out because
        // nothing here catches it.
        switch (getClassId(obj.getClass())) {
            case 27950:
                read(in, (Server) obj);
                break;
            case 27951:
                read(in, (ServersList) obj);
                break;
            case 28000:
                read(in, (HandshakeRequest) obj);
                break;
            case 28001:
                read(in, (HandshakeResponse) obj);
                break;
            case 28002:
                read(in, (LoginRequest) obj);
                break;
            case 28003:
                read(in, (LoginResponse) obj);
                break;

            case 28004:
                read(in, (UserProfileMsg) obj);
                break;

            case 28005:
                read(in, (Registration) obj);
                break;

            case 28006:
                read(in, (RegistrationResponse) obj);
                break;

            case 28007:
                read(in, (ExternalLogin) obj);
                break;

            case 28008:
                read(in, (Logout) obj);
                break;

            case 28009:
                read(in, (UserMiniProfile) obj);
                break;

            case 28010:
                read(in, (LobbyData) obj);
                break;

            case 28011:
                read(in, (FriendsList) obj);
                break;


            case 28012:
                read(in, (DataRequest) obj);
                break;

            case 28013:
                read(in, (PlayerData) obj);
                break;
            case 28014:
                read(in, (PlayerFavouriteData) obj);
                break;

            case 28015:
                read(in, (PlayerScoreCard) obj);
                break;
            case 28016:
                read(in, (OurHistoryData) obj);
                break;
            case 28017:
                read(in, (RankingData) obj);
                break;

            case 28018:
                read(in, (HistoryMsg) obj);
                break;

            case 28019:
                read(in, (GameHistory) obj);
                break;
            case 28020:
                read(in, (RankingRequest) obj);
                break;
            case 28021:
                read(in, (PlayerRankingData) obj);
                break;
            case 28022:
                read(in, (UnfinishedGame) obj);
                break;
            case 28023:
                read(in, (BaseGameHistory) obj);
                break;
            case 28024:
                read(in, (UnfinishedGameData) obj);
                break;
            case 28025:
                read(in, (JoinQuiz) obj);
                break;
            case 28030:
                read(in, (GameData) obj);
                break;
            case 28031:
                read(in, (PickOption) obj);
                break;
            case 28032:
                read(in, (OptionResponse) obj);
                break;


            case 28033:
                read(in, (GameOver) obj);
                break;
            case 28034:
                read(in, (Challenge) obj);
                break;
            case 28035:
                read(in, (ChallengeProposal) obj);
                break;
            case 28036:
                read(in, (ChallengeAcceptance) obj);
                break;
            case 28037:
                read(in, (PlayerProfile) obj);
                break;
            case 28038:
                read(in, (ChallengeResponse) obj);
                break;
            case 28039:
                read(in, (RoundSummary) obj);
                break;
            case 28040:
                read(in, (QuestionData) obj);
                break;
            case 28041:
                read(in, (ReportIssue) obj);
                break;

            case 28042:
                read(in, (Request) obj);
                break;
            case 28043:
                read(in, (Response) obj);
                break;
            case 28044:
                read(in, (GameStat) obj);
                break;
            case 28045:
                read(in, (QuizAction) obj);
                break;
            case 28046:
                read(in, (GameSummary) obj);
                break;
            case 28047:
                read(in, (StartRound) obj);
                break;

            case 28048:
                read(in, (Rematch) obj);
                break;

            case 28049:
                read(in, (RematchRequest) obj);
                break;


            case 28050:
                read(in, (RematchAcceptance) obj);
                break;

            case 28051:
                read(in, (RematchResponse) obj);
                break;

            case 28054:
                read(in, (ForgotPassword) obj);
                break;

            case 28055:
                read(in, (ForgotPasswordResponse) obj);
                break;


            case 28056:
                read(in, (UserList) obj);
                break;
            case 28057:
                read(in, (AttributeMessage) obj);
                break;
            case 28058:
                read(in, (OnlineFriendsRequest) obj);
                break;
            case 28059:
                read(in, (OnlineFriendsResponse) obj);
                break;
            case 28673:
                read(in, (Ping) obj);
                break;
            case 28674:
                read(in, (StringEx) obj);
                break;
        }
    }

    /**
     * Mirror of read: the header first, then the body chosen by the same class id. The receiving
     * side's read can then consume the values in the same sequence, provided each typed pair keeps
     * matching order and types.
     */
    @Override
    public void write(IMessageOutputStream out, Message obj) throws IOException {
        // These two values are written before the id-based body so that they line up with the two
        // getInt calls at the start of read.
        out.put(obj.getReqServerPeerId());
        out.put(obj.getMsgNumber());

        // Same dispatch rules as in read: the label must match the constructor table. With no
        // matching case, only the header reaches the stream.
        switch (getClassId(obj.getClass())) {
            case 27950:
                write(out, (Server) obj);
                break;
            case 27951:
                write(out, (ServersList) obj);
                break;
            case 28000:
                write(out, (HandshakeRequest) obj);
                break;
            case 28001:
                write(out, (HandshakeResponse) obj);
                break;
            case 28002:
                write(out, (LoginRequest) obj);
                break;
            case 28003:
                write(out, (LoginResponse) obj);
                break;

            case 28004:
                write(out, (UserProfileMsg) obj);
                break;

            case 28005:
                write(out, (Registration) obj);
                break;

            case 28006:
                write(out, (RegistrationResponse) obj);
                break;

            case 28007:
                write(out, (ExternalLogin) obj);
                break;

            case 28008:
                write(out, (Logout) obj);
                break;

            case 28009:
                write(out, (UserMiniProfile) obj);
                break;

            case 28010:
                write(out, (LobbyData) obj);
                break;

            case 28011:
                write(out, (FriendsList) obj);
                break;

            case 28012:
                write(out, (DataRequest) obj);
                break;

            case 28013:
                write(out, (PlayerData) obj);
                break;
            case 28014:
                write(out, (PlayerFavouriteData) obj);
                break;

            case 28015:
                write(out, (PlayerScoreCard) obj);
                break;
            case 28016:
                write(out, (OurHistoryData) obj);
                break;
            case 28017:
                write(out, (RankingData) obj);
                break;

            case 28018:
                write(out, (HistoryMsg) obj);
                break;

            case 28019:
                write(out, (GameHistory) obj);
                break;
            case 28020:
                write(out, (RankingRequest) obj);
                break;
            case 28021:
                write(out, (PlayerRankingData) obj);
                break;
            case 28022:
                write(out, (UnfinishedGame) obj);
                break;
            case 28023:
                write(out, (BaseGameHistory) obj);
                break;
            case 28024:
                write(out, (UnfinishedGameData) obj);
                break;
            case 28025:
                write(out, (JoinQuiz) obj);
                break;

            case 28030:
                write(out, (GameData) obj);
                break;
            case 28031:
                write(out, (PickOption) obj);
                break;
            case 28032:
                write(out, (OptionResponse) obj);
                break;


            case 28033:
                write(out, (GameOver) obj);
                break;
            case 28034:
                write(out, (Challenge) obj);
                break;
            case 28035:
                write(out, (ChallengeProposal) obj);
                break;
            case 28036:
                write(out, (ChallengeAcceptance) obj);
                break;
            case 28037:
                write(out, (PlayerProfile) obj);
                break;
            case 28038:
                write(out, (ChallengeResponse) obj);
                break;
            case 28039:
                write(out, (RoundSummary) obj);
                break;
            case 28040:
                write(out, (QuestionData) obj);
                break;
            case 28041:
                write(out, (ReportIssue) obj);
                break;


            case 28042:
                write(out, (Request) obj);
                break;
            case 28043:
                write(out, (Response) obj);
                break;
            case 28044:
                write(out, (GameStat) obj);
                break;
            case 28045:
                write(out, (QuizAction) obj);
                break;
            case 28046:
                write(out, (GameSummary) obj);
                break;
            case 28047:
                write(out, (StartRound) obj);
                break;

            case 28048:
                write(out, (Rematch) obj);
                break;

            case 28049:
                write(out, (RematchRequest) obj);
                break;


            case 28050:
                write(out, (RematchAcceptance) obj);
                break;

            case 28051:
                write(out, (RematchResponse) obj);
                break;

            case 28054:
                write(out, (ForgotPassword) obj);
                break;

            case 28055:
                write(out, (ForgotPasswordResponse) obj);
                break;


            case 28056:
                write(out, (UserList) obj);
                break;
            case 28057:
                write(out, (AttributeMessage) obj);
                break;
            case 28058:
                write(out, (OnlineFriendsRequest) obj);
                break;
            case 28059:
                write(out, (OnlineFriendsResponse) obj);
                break;
            case 28673:
                write(out, (Ping) obj);
                break;
            case 28674:
                write(out, (StringEx) obj);
                break;
        }
    }

    /**
     * clientTime is the only body field and is read as an int. Counting the header, a Ping
     * consumes three ints.
     */
    public void read(IMessageInputStream in, Ping obj) throws IOException {
        obj.setClientTime(in.getInt());
    }

    public void write(IMessageOutputStream out, Ping obj) throws IOException {
        out.put(obj.getClientTime());
    }

    /**
     * No body fields. A StringEx consists of its header alone, and the empty write keeps the pair
     * symmetric.
     */
    public void read(IMessageInputStream in, StringEx obj) throws IOException {

    }

    public void write(IMessageOutputStream out, StringEx obj) throws IOException {

    }

    /**
     * The attribute table goes through the factory helper getHashtable, which pairs with the
     * put(table, out) call in write.
     */
    public void read(IMessageInputStream in, AttributeMessage obj) throws IOException {
        obj.setAttributes(getHashtable(in));
    }

    public void write(IMessageOutputStream out, AttributeMessage obj) throws IOException {
        put(obj.getAttributes(), out);
    }

    /**
     * The request and response overloads below are interleaved rather than grouped by type. Only
     * the pairing of each type's own read and write matters on the wire.
     */
    public void read(IMessageInputStream in, OnlineFriendsRequest obj) throws IOException {
        obj.setFriends(in.getVector());
    }

    public void write(IMessageOutputStream out, OnlineFriendsResponse obj) throws IOException {
        put(obj.getFriendsOnlineStatus(), out);
    }

    /**
     * The online-status list is one nested vector, read through the factory helper and written
     * with put.
     */
    public void read(IMessageInputStream in, OnlineFriendsResponse obj) throws IOException {
        obj.setFriendsOnlineStatus(getVector(in));
    }

    public void write(IMessageOutputStream out, OnlineFriendsRequest obj) throws IOException {
        put(obj.getFriends(), out);
    }


    /**
     * The int type comes before the list on the wire. Swapping these two steps on only one side
     * would make read treat the start of the list as the type.
     */
    public void read(IMessageInputStream in, UserList obj) throws IOException {
        obj.setType(in.getInt());
        obj.setFriendList(getVector(in));
    }

    public void write(IMessageOutputStream out, UserList obj) throws IOException {
        out.put(obj.getType());
        put(obj.getFriendList(),out);
    }

    /**
     * Host name, host IP and port travel as string, string, int, in that order.
     */
    public void read(IMessageInputStream in, Server obj) throws IOException {
        obj.setHostName(in.getString());
        obj.setHostIP(in.getString());
        obj.setPort(in.getInt());
    }

    public void write(IMessageOutputStream out, Server obj) throws IOException {
        out.put(obj.getHostName());
        out.put(obj.getHostIP());
        out.put(obj.getPort());
    }

    /**
     * The servers collection is a single nested vector. How its elements are encoded is left to
     * getVector and put.
     */
    public void read(IMessageInputStream in, ServersList obj) throws IOException {
        obj.setServers(getVector(in));
    }

    public void write(IMessageOutputStream out, ServersList obj) throws IOException {
        put(obj.getServers(), out);
    }

    /**
     * The params table comes first, followed by handshake type, product, channel, language and the
     * major and minor version ints: seven fields in all. Because the table leads, any misreading
     * of it misaligns every field after it.
     */
    public void read(IMessageInputStream in, HandshakeRequest obj) throws IOException {
        obj.setParams(getHashtable(in));
        obj.setHandshakeType(in.getInt());
        obj.setProduct(in.getString());
        obj.setChannel(in.getString());
        obj.setLanguage(in.getString());
        obj.setMajorVersion(in.getInt());
        obj.setMinorVersion(in.getInt());
    }

    public void write(IMessageOutputStream out, HandshakeRequest obj) throws IOException {
        put(obj.getParams(), out);
        out.put(obj.getHandshakeType());
        out.put(obj.getProduct());
        out.put(obj.getChannel());
        out.put(obj.getLanguage());
        out.put(obj.getMajorVersion());
        out.put(obj.getMinorVersion());
    }

    /**
     * Status, status type and handshake type are three ints ahead of the session key string, and
     * the params table comes last. This order differs from HandshakeRequest, where the table
     * leads.
     */
    public void read(IMessageInputStream in, HandshakeResponse obj) throws IOException {
        obj.setHandshakeStatus(in.getInt());
        obj.setStatusType(in.getInt());
        obj.setHandshakeType(in.getInt());
        obj.setSessionKey(in.getString());
        obj.setParams(in.getHashtable());
    }

    public void write(IMessageOutputStream out, HandshakeResponse obj) throws IOException {
        out.put(obj.getHandshakeStatus());
        out.put(obj.getStatusType());
        out.put(obj.getHandshakeType());
        out.put(obj.getSessionKey());
        put(obj.getParams(), out);
    }

    /**
     * Four strings in fixed order: session key, account id, password, account source. Write
     * appears before read in the source here, and that order has no effect on the wire.
     */
    public void write(IMessageOutputStream out, LoginRequest obj) throws IOException {
        out.put(obj.getSessionKey());
        out.put(obj.getAccountId());
        out.put(obj.getPassword());
        out.put(obj.getAccountSource());
    }

    public void read(IMessageInputStream in, LoginRequest obj) throws IOException {
        obj.setSessionKey(in.getString());
        obj.setAccountId(in.getString());
        obj.setPassword(in.getString());
        obj.setAccountSource(in.getString());
    }

    /**
     * The SSO key string comes before the login status int. read takes them in the same order.
     */
    public void write(IMessageOutputStream out, LoginResponse obj) throws IOException {
        out.put(obj.getSsoKey());
        out.put(obj.getLoginStatus());
    }

    public void read(IMessageInputStream in, LoginResponse obj) throws IOException {
        obj.setSsoKey(in.getString());
        obj.setLoginStatus(in.getInt());
    }

    /**
     * Ten string fields precede the friend list, and the account source string follows it. The
     * nested vector therefore sits between plain fields rather than at the end, and read mirrors
     * that placement exactly.
     */
    public void write(IMessageOutputStream out, UserProfileMsg obj) throws IOException {
        out.put(obj.getScreenName());
        out.put(obj.getAccountID());
        out.put(obj.getFirstName());
        out.put(obj.getLastName());
        out.put(obj.getCity());
        out.put(obj.getState());
        out.put(obj.getCountry());
        out.put(obj.getEmail());
        out.put(obj.getBirthday());
        out.put(obj.getPhoneNo());
        put(obj.getFriendList(), out);
        out.put(obj.getAccountSource());
    }

    public void read(IMessageInputStream in, UserProfileMsg obj) throws IOException {
        obj.setScreenName(in.getString());
        obj.setAccountID(in.getString());
        obj.setFirstName(in.getString());
        obj.setLastName(in.getString());
        obj.setCity(in.getString());
        obj.setState(in.getString());
        obj.setCountry(in.getString());
        obj.setEmail(in.getString());
        obj.setBirthday(in.getString());
        obj.setPhoneNo(in.getString());
        obj.setFriendList(getVector(in));
        obj.setAccountSource(in.getString());
    }

    /**
     * Email, screen name and password strings come first, and the extra map comes last.
     */
    public void write(IMessageOutputStream out, Registration obj) throws IOException {
        out.put(obj.getEmail());
        out.put(obj.getScreenName());
        out.put(obj.getPassword());
        put(obj.getHashMap(), out);
    }

    public void read(IMessageInputStream in, Registration obj) throws IOException {
        obj.setEmail(in.getString());
        obj.setScreenName(in.getString());
        obj.setPassword(in.getString());
        obj.setHashMap(in.getHashtable());
    }

    /**
     * A boolean success flag, an int fail type and a string display message. All three are sent
     * whatever the flag's value, so the reader always consumes the fail type and message.
     */
    public void write(IMessageOutputStream out, RegistrationResponse obj) throws IOException {
        out.put(obj.isSuccessful());
        out.put(obj.getFailType());
        out.put(obj.getDisplayMessage());
    }

    public void read(IMessageInputStream in, RegistrationResponse obj) throws IOException {
        obj.setSuccessful(in.getBoolean());
        obj.setFailType(in.getInt());
        obj.setDisplayMessage(in.getString());
    }

    /**
     * ForgotPassword and ForgotPasswordResponse each carry only the email string, so their bodies
     * are identical. Which class handles the body depends only on the instance the caller passes
     * in.
     */
    public void write(IMessageOutputStream out, ForgotPassword obj) throws IOException {
        out.put(obj.getEmail());
    }

    public void read(IMessageInputStream in, ForgotPassword obj) throws IOException {
        obj.setEmail(in.getString());
    }

    public void write(IMessageOutputStream out, ForgotPasswordResponse obj) throws IOException {
        out.put(obj.getEmail());
    }

    public void read(IMessageInputStream in, ForgotPasswordResponse obj) throws IOException {
        obj.setEmail(in.getString());
    }

    /**
     * The profile goes out as a nested message before the session key string.
     */
    public void write(IMessageOutputStream out, ExternalLogin obj) throws IOException {
        put(obj.getProfile(), out);
        out.put(obj.getSessionKey());
    }

    public void read(IMessageInputStream in, ExternalLogin obj) throws IOException {
        // getInternalObject's result is cast to UserProfileMsg. If the nested entry holds any
        // other type, the cast throws ClassCastException and the session key is never read.
        obj.setProfile((UserProfileMsg) getInternalObject(in));
        obj.setSessionKey(in.getString());
    }

    /**
     * Logout is header-only; neither overload moves any fields.
     */
    public void write(IMessageOutputStream out, Logout obj) throws IOException {
    }

    public void read(IMessageInputStream in, Logout obj) throws IOException {
    }

    /**
     * Account id, account source and screen name, three strings. This is the type that the
     * PlayerData, PlayerRankingData, Challenge, ChallengeAcceptance and PlayerProfile reads cast
     * their nested entries to.
     */
    public void write(IMessageOutputStream out, UserMiniProfile obj) throws IOException {
        out.put(obj.getAccountId());
        out.put(obj.getAccountSource());
        out.put(obj.getScreenName());
    }

    public void read(IMessageInputStream in, UserMiniProfile obj) throws IOException {
        obj.setAccountId(in.getString());
        obj.setAccountSource(in.getString());
        obj.setScreenName(in.getString());
    }

    /**
     * The lobby messages are one nested vector.
     */
    public void write(IMessageOutputStream out, LobbyData obj) throws IOException {
        put(obj.getMessages(), out);
    }

    public void read(IMessageInputStream in, LobbyData obj) throws IOException {
        obj.setMessages(getVector(in));
    }

    public void write(IMessageOutputStream out, FriendsActivity obj) throws IOException {

    }

    public void read(IMessageInputStream in, FriendsActivity obj) throws IOException {

    }

    /**
     * Request type and sub-request type are two ints, followed by one string.
     */
    public void write(IMessageOutputStream out, DataRequest obj) throws IOException {
        out.put(obj.getRequestType());
        out.put(obj.getSubRequestType());
        out.put(obj.getString());
    }

    public void read(IMessageInputStream in, DataRequest obj) throws IOException {
        obj.setRequestType(in.getInt());
        obj.setSubRequestType(in.getInt());
        obj.setString(in.getString());
    }

    /**
     * The friends collection is one nested vector in both directions.
     */
    public void write(IMessageOutputStream out, FriendsList obj) throws IOException {
        put(obj.getFriends(), out);
    }

    public void read(IMessageInputStream in, FriendsList obj) throws IOException {
        obj.setFriends(getVector(in));
    }

    /**
     * The community and duration ints come before the topic string. RankingData below carries
     * community and duration again, but after its two vectors.
     */
    public void write(IMessageOutputStream out, RankingRequest obj) throws IOException {
        out.put(obj.getCommunity());
        out.put(obj.getDuration());
        out.put(obj.getTopic());
    }

    public void read(IMessageInputStream in, RankingRequest obj) throws IOException {
        obj.setCommunity(in.getInt());
        obj.setDuration(in.getInt());
        obj.setTopic(in.getString());
    }

    /**
     * Nested player profile, level int, country string, XP as a long, then the rank: five fields.
     */
    public void write(IMessageOutputStream out, PlayerRankingData obj) throws IOException {
        put(obj.getPlayer(), out);
        out.put(obj.getLevel());
        out.put(obj.getCountry());
        // longValue() unboxes the XP object, so a null getXpPoints() throws NullPointerException
        // after the player, level and country have already been written.
        out.put(obj.getXpPoints().longValue());
        out.put(obj.getRank());
    }

    public void read(IMessageInputStream in, PlayerRankingData obj) throws IOException {
        obj.setPlayer((UserMiniProfile) getInternalObject(in));
        obj.setLevel(in.getInt());
        obj.setCountry(in.getString());
        obj.setXpPoints(in.getLong());
        // Rank comes off the stream as a long and is narrowed with an int cast. A value such as
        // 3000000000 would become -1294967296.
        obj.setRank((int) in.getLong());
    }


    /**
     * Game instance id, topic, opponent topic, nested opponent, game-over time, result and quiz
     * type: seven fields. UnfinishedGame below shares the first four and the quiz type, but
     * replaces time and result with a status int.
     */
    public void write(IMessageOutputStream out, BaseGameHistory obj) throws IOException {
        out.put(obj.getGameInstanceId());
        out.put(obj.getTopic());
        out.put(obj.getOpponentTopic());
        put(obj.getOpponent(), out);
        // longValue() requires getGameOverTime() to be non-null. A null value throws
        // NullPointerException with the id, topics and opponent already on the stream.
        out.put(obj.getGameOverTime().longValue());
        out.put(obj.getResult());
        out.put(obj.getQuizType());
    }

    public void read(IMessageInputStream in, BaseGameHistory obj) throws IOException {
        obj.setGameInstanceId(in.getLong());
        obj.setTopic(in.getString());
        obj.setOpponentTopic(in.getString());
        // The nested opponent must be a PlayerProfile, or the cast throws and the remaining three
        // fields stay unread.
        obj.setOpponent((PlayerProfile) getInternalObject(in));
        obj.setGameOverTime(in.getLong());
        obj.setResult(in.getInt());
        obj.setQuizType(in.getInt());
    }

    /**
     * The id is read back as a long and the opponent is cast to PlayerProfile, matching
     * BaseGameHistory. The status int follows the quiz type and comes last.
     */
    public void write(IMessageOutputStream out, UnfinishedGame obj) throws IOException {
        out.put(obj.getGameInstanceId());
        out.put(obj.getTopic());
        out.put(obj.getOpponentTopic());
        put(obj.getOpponent(), out);
        out.put(obj.getQuizType());
        out.put(obj.getUnfinishedGameStatus());
    }

    public void read(IMessageInputStream in, UnfinishedGame obj) throws IOException {
        obj.setGameInstanceId(in.getLong());
        obj.setTopic(in.getString());
        obj.setOpponentTopic(in.getString());
        obj.setOpponent((PlayerProfile) getInternalObject(in));
        obj.setQuizType(in.getInt());
        obj.setUnfinishedGameStatus(in.getInt());
    }

    /**
     * The current round int comes first, then two nested vectors: the player's data, then the
     * opponent's.
     */
    public void write(IMessageOutputStream out, UnfinishedGameData obj) throws IOException {
        out.put(obj.getCurrentRound());
        put(obj.getPlayerData(),out);
        put(obj.getOpponentData(),out);
    }

    public void read(IMessageInputStream in, UnfinishedGameData obj) throws IOException {
        obj.setCurrentRound(in.getInt());
        obj.setPlayerData(getVector(in));
        obj.setOpponentData(getVector(in));

    }

    /**
     * The game instance id is read as a long, then the join type as an int.
     */
    public void write(IMessageOutputStream out, JoinQuiz obj) throws IOException {
        out.put(obj.getGameInstanceId());
        out.put(obj.getJoinType());
    }

    public void read(IMessageInputStream in, JoinQuiz obj) throws IOException {
        obj.setGameInstanceId(in.getLong());
        obj.setJoinType(in.getInt());
    }


    /**
     * The history entries are one nested vector.
     */
    public void write(IMessageOutputStream out, HistoryMsg obj) throws IOException {
        put(obj.getHistory(), out);
    }

    public void read(IMessageInputStream in, HistoryMsg obj) throws IOException {
        obj.setHistory(getVector(in));
    }

    /**
     * Two ints, a nested OurHistoryData, four vectors (questions, player round data, opponent
     * round data, game stat) and a result int: eight fields. The four vectors are read back in the
     * same order, so reordering any of them on one side hands each list to the wrong setter.
     */
    public void write(IMessageOutputStream out, GameHistory obj) throws IOException {
        out.put(obj.getNumberOfRounds());
        out.put(obj.getTargetPoints());
        put(obj.getWinLossData(), out);
        put(obj.getQuestions(), out);
        put(obj.getPlayerRoundwiseData(), out);
        put(obj.getOpponentRoundwiseData(), out);
        put(obj.getGameStat(), out);
        out.put(obj.getResult());
    }

    public void read(IMessageInputStream in, GameHistory obj) throws IOException {
        obj.setNumberOfRounds(in.getInt());
        obj.setTargetPoints(in.getInt());
        // The win/loss entry is decoded as a nested message and cast to OurHistoryData, whose own
        // body is just the two win counts defined below.
        obj.setWinLossData((OurHistoryData) getInternalObject(in));
        obj.setQuestions(getVector(in));
        obj.setPlayerRoundwiseData(getVector(in));
        obj.setOpponentRoundwiseData(getVector(in));
        obj.setGameStat(getVector(in));
        obj.setResult(in.getInt());
    }

    /**
     * Nested mini profile followed by the level int.
     */
    public void write(IMessageOutputStream out, PlayerData obj) throws IOException {
        put(obj.getPlayer(), out);
        out.put(obj.getLevel());
    }

    public void read(IMessageInputStream in, PlayerData obj) throws IOException {
        obj.setPlayer((UserMiniProfile) getInternalObject(in));
        obj.setLevel(in.getInt());
    }

    /**
     * The topics are one nested vector.
     */
    public void write(IMessageOutputStream out, PlayerFavouriteData obj) throws IOException {
        put(obj.getTopics(), out);
    }

    public void read(IMessageInputStream in, PlayerFavouriteData obj) throws IOException {
        obj.setTopics(getVector(in));
    }

    /**
     * PlayerScoreCard moves no body fields, so only its header is on the wire.
     */
    public void write(IMessageOutputStream out, PlayerScoreCard obj) throws IOException {
    }

    public void read(IMessageInputStream in, PlayerScoreCard obj) throws IOException {
    }

    /**
     * The absolute and relative data vectors come before the community and duration ints.
     */
    public void write(IMessageOutputStream out, RankingData obj) throws IOException {
        put(obj.getAbsoluteData(), out);
        put(obj.getRelativeData(), out);
        out.put(obj.getCommunity());
        out.put(obj.getDuration());
    }

    public void read(IMessageInputStream in, RankingData obj) throws IOException {
        obj.setAbsoluteData(getVector(in));
        obj.setRelativeData(getVector(in));
        obj.setCommunity(in.getInt());
        obj.setDuration(in.getInt());
    }


    /**
     * Player wins, then opponent wins: two ints.
     */
    public void write(IMessageOutputStream out, OurHistoryData obj) throws IOException {
        out.put(obj.getPlayerWon());
        out.put(obj.getOpponentWon());
    }

    public void read(IMessageInputStream in, OurHistoryData obj) throws IOException {
        obj.setPlayerWon(in.getInt());
        obj.setOpponentWon(in.getInt());
    }

    /**
     * Nested opponent mini profile, topic string, challenge type int.
     */
    public void write(IMessageOutputStream out, Challenge obj) throws IOException {
        put(obj.getOpponentData(), out);
        out.put(obj.getTopic());
        out.put(obj.getChallengeType());
    }

    public void read(IMessageInputStream in, Challenge obj) throws IOException {
        obj.setOpponentData((UserMiniProfile) getInternalObject(in));
        obj.setTopic(in.getString());
        obj.setChallengeType(in.getInt());
    }

    /**
     * Six fields: nested opponent, topic, waiting flag, game instance id, quiz type and host name.
     */
    public void write(IMessageOutputStream out, ChallengeProposal obj) throws IOException {
        put(obj.getOpponentData(), out);
        out.put(obj.getTopic());
        out.put(obj.isOpponentWaiting());
        out.put(obj.getGameInstanceId());
        out.put(obj.getQuizType());
        out.put(obj.getHostName());
    }

    public void read(IMessageInputStream in, ChallengeProposal obj) throws IOException {
        // Unlike Challenge, this opponent is cast to PlayerProfile, so the slot has to hold a
        // PlayerProfile for read to succeed.
        obj.setOpponentData((PlayerProfile) getInternalObject(in));
        obj.setTopic(in.getString());
        obj.setOpponentWaiting(in.getBoolean());
        obj.setGameInstanceId(in.getLong());
        obj.setQuizType(in.getInt());
        obj.setHostName(in.getString());
    }

    /**
     * The proposed topic and accepted flag come first, then the challenger as a nested message,
     * the challenger's topic and the game instance id.
     */
    public void write(IMessageOutputStream out, ChallengeAcceptance obj) throws IOException {
        out.put(obj.getProposedTopic());
        out.put(obj.getIsChallengeAccepted());

        put(obj.getChallengerPlayer(), out);
        out.put(obj.getChallengerTopic());
        out.put(obj.getGameInstanceId());
    }

    public void read(IMessageInputStream in, ChallengeAcceptance obj) throws IOException {
        obj.setProposedTopic(in.getString());
        obj.setIsChallengeAccepted(in.getBoolean());

        // The challenger is cast to UserMiniProfile here, while ChallengeResponse reads its
        // opponent as a PlayerProfile.
        obj.setChallengerPlayer((UserMiniProfile) getInternalObject(in));
        obj.setChallengerTopic(in.getString());
        obj.setGameInstanceId(in.getLong());
    }

    /**
     * Nested mini profile, then the country, locale and title strings, the abilities table and
     * credits.
     */
    public void write(IMessageOutputStream out, PlayerProfile obj) throws IOException {
        put(obj.getProfile(), out);
        out.put(obj.getCountry());
        out.put(obj.getLocale());
        out.put(obj.getTitle());
        // Abilities are a nested table, written with put and read with getHashtable. Credits
        // follow and are read as a long.
        put(obj.getAbilities(), out);
        out.put(obj.getCredits());
    }

    public void read(IMessageInputStream in, PlayerProfile obj) throws IOException {
        obj.setProfile((UserMiniProfile) getInternalObject(in));
        obj.setCountry(in.getString());
        obj.setLocale(in.getString());
        obj.setTitle(in.getString());
        obj.setAbilities(getHashtable(in));
        obj.setCredits(in.getLong());
    }

    /**
     * The questions vector comes first, then the game instance id, target points and number of
     * rounds.
     */
    public void write(IMessageOutputStream out, GameData obj) throws IOException {

        put(obj.getQuestions(), out);
        out.put(obj.getGameInstanceId());
        out.put(obj.getTargetPoints());
        out.put(obj.getNumberOfRounds());
    }

    public void read(IMessageInputStream in, GameData obj) throws IOException {
        obj.setQuestions(getVector(in));
        obj.setGameInstanceId(in.getLong());
        obj.setTargetPoints(in.getInt());
        obj.setNumberOfRounds(in.getInt());
    }

    /**
     * Five ints: option, time in seconds, round answer points, total round points and round
     * number.
     */
    public void write(IMessageOutputStream out, PickOption obj) throws IOException {
        out.put(obj.getOption());
        out.put(obj.getTimeInSec());
        out.put(obj.getRoundAnswerPoints());
        out.put(obj.getTotalRoundPoints());
        out.put(obj.getRoundNumber());
    }

    public void read(IMessageInputStream in, PickOption obj) throws IOException {
        obj.setOption(in.getInt());
        obj.setTimeInSec(in.getInt());
        obj.setRoundAnswerPoints(in.getInt());
        obj.setTotalRoundPoints(in.getInt());
        obj.setRoundNumber(in.getInt());
    }

    /**
     * Also five ints, but the third and fourth are total round points and total points, rather
     * than round answer points and total round points as in PickOption. Reading one type with the
     * other's overload would store those values under the wrong names.
     */
    public void write(IMessageOutputStream out, OptionResponse obj) throws IOException {
        out.put(obj.getOption());
        out.put(obj.getTimeInSec());
        out.put(obj.getTotalRoundPoints());
        out.put(obj.getTotalPoints());
        out.put(obj.getRoundNumber());
    }

    public void read(IMessageInputStream in, OptionResponse obj) throws IOException {
        obj.setOption(in.getInt());
        obj.setTimeInSec(in.getInt());
        obj.setTotalRoundPoints(in.getInt());
        obj.setTotalPoints(in.getInt());
        obj.setRoundNumber(in.getInt());
    }

    /**
     * GameOver is header-only; neither overload touches the stream.
     */
    public void write(IMessageOutputStream out, GameOver obj) throws IOException {
    }

    public void read(IMessageInputStream in, GameOver obj) throws IOException {
    }


    /**
     * Opponent topic, accepted flag, nested opponent (read back as a PlayerProfile), game instance
     * id and server host string.
     */
    public void write(IMessageOutputStream out, ChallengeResponse obj) throws IOException {
        out.put(obj.getOpponentTopic());
        out.put(obj.isChallengeAccepted());
        put(obj.getOpponentPlayer(), out);
        out.put(obj.getGameInstanceId());
        out.put(obj.getServerHost());
    }

    public void read(IMessageInputStream in, ChallengeResponse obj) throws IOException {
        obj.setOpponentTopic(in.getString());
        obj.setChallengeAccepted(in.getBoolean());
        obj.setOpponentPlayer((PlayerProfile) getInternalObject(in));
        obj.setGameInstanceId(in.getLong());
        obj.setServerHost(in.getString());
    }


    /**
     * A single boolean body.
     */
    public void write(IMessageOutputStream out, RoundSummary obj) throws IOException {
        out.put(obj.isHasNext());
    }

    public void read(IMessageInputStream in, RoundSummary obj) throws IOException {
        obj.setHasNext(in.getBoolean());
    }

    /**
     * Question id string, result int, percentile vector, question string, options vector and topic
     * string. Vectors and plain fields alternate, so every position has to match between the two
     * sides.
     */
    public void write(IMessageOutputStream out, QuestionData obj) throws IOException {
        out.put(obj.getQuestionId());
        out.put(obj.getResult());
        put(obj.getoPercentile(), out);
        out.put(obj.getQuestion());
        put(obj.getOptions(), out);
        out.put(obj.getTopic());
    }

    public void read(IMessageInputStream in, QuestionData obj) throws IOException {
        obj.setQuestionId(in.getString());
        obj.setResult(in.getInt());
        obj.setoPercentile(getVector(in));
        obj.setQuestion(in.getString());
        obj.setOptions(getVector(in));
        obj.setTopic(in.getString());
    }

    /**
     * The question id is read as an int here, while QuestionData reads its question id as a
     * string.
     */
    public void write(IMessageOutputStream out, ReportIssue obj) throws IOException {
        out.put(obj.getQuestionId());
        out.put(obj.getMessage());
    }

    public void read(IMessageInputStream in, ReportIssue obj) throws IOException {
        obj.setQuestionId(in.getInt());
        obj.setMessage(in.getString());
    }


    /**
     * Request carries a single request-type int; Response below likewise carries a single
     * response-id int.
     */
    public void write(IMessageOutputStream out, Request obj) throws IOException {
        out.put(obj.getRequestType());
    }

    public void read(IMessageInputStream in, Request obj) throws IOException {
        obj.setRequestType(in.getInt());
    }

    public void write(IMessageOutputStream out, Response obj) throws IOException {
        out.put(obj.getResponseId());
    }

    public void read(IMessageInputStream in, Response obj) throws IOException {
        obj.setResponseId(in.getInt());
    }


    /**
     * Nineteen fields: five ints, four longs, the achievement string, the quiz type int, the
     * next-level XP long, the level-changed flag, two score collections, two win-count ints, the
     * current level long and the game result int. The setter calls in read show the wire type
     * expected at each position.
     */
    public void write(IMessageOutputStream out, GameStat obj) throws IOException {
        out.put(obj.getMatchpoint());
        out.put(obj.getVictorypoints());
        out.put(obj.getFinishBonus());
        out.put(obj.getLevelpoints());
        out.put(obj.getDoubleUpMultiplier());
        out.put(obj.getCredits());
        out.put(obj.getCreditEarned());
        out.put(obj.getXp());
        out.put(obj.getXpEarned());
        out.put(obj.getAchievement());
        out.put(obj.getQuizType());
        out.put(obj.getXPForNextLevel());
        out.put(obj.isLevelChanged());
        out.put(obj.getMyScore());
        out.put(obj.getOpponentScore());
        out.put(obj.getMyWinCount());
        out.put(obj.getOppWinCount());
        out.put(obj.getCurrentLevel());
        out.put(obj.getGameResult());
    }

    /**
     * Counting the reads gives the same nineteen positions as write. The five leading ints are
     * match, victory, finish-bonus, level points and the double-up multiplier; credits, credits
     * earned, XP and XP earned are the four longs that follow.
     */
    public void read(IMessageInputStream in, GameStat obj) throws IOException {
        obj.setMatchpoint(in.getInt());
        obj.setVictorypoints(in.getInt());
        obj.setFinishBonus(in.getInt());
        obj.setLevelpoints(in.getInt());
        obj.setDoubleUpMultiplier(in.getInt());
        obj.setCredits(in.getLong());
        obj.setCreditEarned(in.getLong());
        obj.setXp(in.getLong());
        obj.setXpEarned(in.getLong());
        obj.setAchievement(in.getString());
        obj.setQuizType(in.getInt());
        obj.setXPForNextLevel(in.getLong());
        obj.setLevelChanged(in.getBoolean());
        obj.setMyScore(in.getVector());
        obj.setOpponentScore(in.getVector());
        obj.setMyWinCount(in.getInt());
        obj.setOppWinCount(in.getInt());
        obj.setCurrentLevel(in.getLong());
        obj.setGameResult(in.getInt()); 
    }

    /**
     * Game instance id as a long, then the request type int.
     */
    public void write(IMessageOutputStream out, QuizAction obj) throws IOException {
        out.put(obj.getGameInstanceId());
        out.put(obj.getRequestType());
    }

    public void read(IMessageInputStream in, QuizAction obj) throws IOException {
        obj.setGameInstanceId(in.getLong());
        obj.setRequestType(in.getInt());
    }


    /**
     * The game-over flag comes first, then the stats as a nested message.
     */
    public void write(IMessageOutputStream out, GameSummary obj) throws IOException {
        out.put(obj.getGameOver());
        put(obj.getStat(), out);
    }

    public void read(IMessageInputStream in, GameSummary obj) throws IOException {
        obj.setGameOver(in.getBoolean());
        // The nested entry is cast to GameStat. A different type throws ClassCastException after
        // the flag has already been consumed.
        obj.setStat((GameStat) getInternalObject(in));
    }


    /**
     * A single round-number int.
     */
    public void write(IMessageOutputStream out, StartRound obj) throws IOException {
        out.put(obj.getRoundNumber());
    }

    public void read(IMessageInputStream in, StartRound obj) throws IOException {
        obj.setRoundNumber(in.getInt());
    }

    /**
     * Rematch and RematchRequest are header-only, while RematchAcceptance and RematchResponse each
     * add one accepted boolean.
     */
    public void write(IMessageOutputStream out, Rematch obj) throws IOException {
    }

    public void read(IMessageInputStream in, Rematch obj) throws IOException {
    }

    public void write(IMessageOutputStream out, RematchRequest obj) throws IOException {
    }

    public void read(IMessageInputStream in, RematchRequest obj) throws IOException {
    }

    /**
     * The accepted flag is the whole body, written as a boolean and read back with getBoolean.
     */
    public void write(IMessageOutputStream out, RematchAcceptance obj) throws IOException {
        out.put(obj.isAccepted());
    }

    public void read(IMessageInputStream in, RematchAcceptance obj) throws IOException {
        obj.setAccepted(in.getBoolean());
    }

    public void write(IMessageOutputStream out, RematchResponse obj) throws IOException {
        out.put(obj.isAccepted());
    }

    public void read(IMessageInputStream in, RematchResponse obj) throws IOException {
        obj.setAccepted(in.getBoolean());
    }


}
