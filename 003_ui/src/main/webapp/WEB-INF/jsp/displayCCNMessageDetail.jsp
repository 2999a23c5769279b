<%@ include file="header.jspf" %>
<h1>CCN message detail</h1>
<logic:present name="selectedCCNMessage">
<table border="1">
<tr><td>Id</td><td>${selectedCCNMessage.identifier}</td></tr>
<tr><td>Veteran</td><td>${selectedCCNMessage.lastName}, ${selectedCCNMessage.firstName}</td></tr>
<tr><td>Date of death</td><td>${selectedCCNMessage.dateOfDeath}</td></tr>
<tr><td>Transmission date</td><td>${selectedCCNMessage.transmissionDate}</td></tr>
<tr><td>Type</td><td>${selectedCCNMessage.transmissionType.codeDescription}</td></tr>
<tr><td>Status</td><td>${selectedCCNMessage.transmissionStatusType.codeDescription}</td></tr>
<tr><td>File</td><td>${selectedCCNMessage.fileTransfer.fileName} (${selectedCCNMessage.fileTransfer.docRef})</td></tr>
</table>
<h2>Veteran</h2>
<table border="1">
<tr><td>ICN</td><td>${selectedCCNTraits.vpid}</td></tr>
<tr><td>Name</td><td>${selectedCCNTraits.lastName}, ${selectedCCNTraits.firstName} ${selectedCCNTraits.middleName}</td></tr>
<tr><td>SSN</td><td>${selectedCCNTraits.ssn}</td></tr>
<tr><td>Date of birth</td><td>${selectedCCNTraits.dateOfBirth}</td></tr>
<tr><td>Gender</td><td>${selectedCCNTraits.gender}</td></tr>
</table>
<h2>Contractor acknowledgements</h2>
<table border="1">
<tr><th>Id</th><th>Contractor</th><th>Status</th><th>Received</th><th>Error file</th></tr>
<logic:iterate id="ack" name="selectedCCNMessage" property="receivedEntries">
<tr><td>${ack.identifier}</td><td>${ack.contractor.contractorName}</td><td>${ack.ackStatusType.codeDescription}</td>
    <td>${ack.createdOn}</td><td>${ack.errorFileName}</td></tr>
</logic:iterate>
</table>
<html:form action="/ccnMessages">
    <input type="hidden" name="selectedCCNMsgId" value="${selectedCCNMessage.identifier}"/>
    <html:submit property="method"><bean:message key="buttom.retransmit"/></html:submit>
</html:form>
</logic:present>
<p><a href="ccnMessages.do?method=Display">Back to the search</a></p>
</body></html>
